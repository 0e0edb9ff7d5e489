// Stand-in for ExoMedia 4's VideoView: only 5.0.0 is served, and it needs AndroidX, which this
// support-library app cannot mix. It hands the playing on to android.widget.VideoView, with the
// members that the app calls under ExoMedia's names.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        super.setOnPreparedListener(player -> listener.onPrepared());
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(player -> listener.onCompletion());
    }

    /** Plays again from the beginning; isPlaying(), start() and pause() are android.widget.VideoView's. */
    public boolean restart() {
        seekTo(0);
        start();
        // Always returns true, whereas ExoMedia's restart() returns false when the video could not
        // be restarted.
        return true;
    }
}
