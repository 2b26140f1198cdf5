// Stand-in for the Hyphenate (Easemob) IM SDK for runs on this machine (the real SDK needs native
// libraries): groups; this client has none to load.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
