// Stand-in for ExoMedia's OnPreparedListener (ExoMedia 4 is not served); see VideoView here.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
