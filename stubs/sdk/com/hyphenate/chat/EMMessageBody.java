// Stand-in for the Hyphenate (Easemob) IM SDK for runs on this machine (the real SDK needs native
// libraries): a message's content.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
