/*
 * Plays a saved video file and offers it to other apps. onCreate reads the file path from the
 * "link" extra and gives the player a file Uri of it. It also sets up the share button, which
 * builds a file Uri from the same path again at tap time, so playback and sharing always use one
 * file.
 */
package photo.video.shivvideostatusapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.io.File;

/**
 * Plays a downloaded video, given by its path in the extra "link", and shares it.
 */
@Keep
public class ActivityShare extends AppCompatActivity {
    VideoView videoView;
    String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The extra must be present, because new File(null) below throws a NullPointerException.
        link = getIntent().getStringExtra("link");
        videoView = (VideoView) findViewById(R.id.videoView);
        // Playback starts only from onPrepared, once the player has the media ready, not straight
        // after setVideoURI.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });
        videoView.setVideoURI(Uri.fromFile(new File(link)));
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(link)));
                startActivity(Intent.createChooser(intent, "Share Video"));
            }
        });
    }
}
