// Stand-in for PLDroidPlayer for runs on this machine (the real player is not served and decodes
// with native code): told when a video is ready to play.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
