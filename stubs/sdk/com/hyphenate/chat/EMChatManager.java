// Stand-in for the Hyphenate (Easemob) IM SDK for runs on this machine (the real SDK needs native
// libraries): keeps conversations in memory and delivers a sent message to the registered
// listeners, on the main looper, when it is addressed to the current user (both ends live in this
// process).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    /** Conversations already live in memory: nothing to load. */
    public void loadAllConversations() {
    }

    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        String id = message.conversationId();
        if (!conversations.containsKey(id)) conversations.put(id, new EMConversation(id));
        conversations.get(id).messages.add(message);
        if (!message.getTo().equals(EMClient.getInstance().getCurrentUser())) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener l : new ArrayList<>(listeners))
                    l.onMessageReceived(Collections.singletonList(message));
            }
        });
    }
}
