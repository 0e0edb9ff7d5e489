// Stand-in for ExoMedia's OnCompletionListener (ExoMedia 4 is not served); see VideoView here.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
