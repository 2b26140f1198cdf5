// Stand-in for PLDroidPlayer for runs on this machine (the real player is not served and decodes
// with native code): a plain view from layouts that keeps the path, options, listener and display
// settings. start() with a path shows the buffering view and, on the main looper, hides it and
// reports prepared; pause() and stopPlayback() end playing. No frames are decoded.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnPreparedListener;

public class PLVideoTextureView extends FrameLayout {
    private String path;
    private AVOptions options;
    private PLOnPreparedListener onPreparedListener;
    private View coverView, bufferingIndicator;
    private int aspectRatio, orientation;
    private boolean playing;
    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
            if (onPreparedListener != null) onPreparedListener.onPrepared(0);
        }
    };

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setDisplayOrientation(int degrees) {
        orientation = degrees;
    }

    public void start() {
        if (path == null || path.isEmpty()) return;
        playing = true;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(VISIBLE);
        post(prepared);
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        removeCallbacks(prepared);
    }

    public boolean isPlaying() {
        return playing;
    }
}
