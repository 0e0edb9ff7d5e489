/*
 * Plays the video whose name and link arrive as the intent extras "names" and "links", looping it,
 * and hands that link to the system DownloadManager when the download image is tapped. onCreate
 * copies the extras into static fields, sets the player to start once prepared and restart on
 * completion, and wires the tap to videoDownload. onPause and onResume use flag so that only a
 * video that was playing gets started again. videoDownload saves to a millisecond-timestamp .mp4
 * file inside the public external folder named by AppHelper.downloadFolder.
 */
package photo.video.shivvideostatusapp;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Keep;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.io.File;

import photo.video.shivvideostatusapp.util.AppHelper;

@Keep
public class ActivityDownload extends AppCompatActivity {
    ImageView imgDownload;
    TextView txtVideoName, title;
    /**
     * Static, so these are shared by every instance; each onCreate overwrites them with its own
     * intent's extras, and the click handler and videoDownload read them back.
     */
    public static String url,VideoName;
    // false while playback is paused by onPause, so onResume restarts it
    boolean flag = true;
    private DownloadManager downloadManager;
    String fileName;
    VideoView VideoView1;

    @Override
    public void onBackPressed() {
        AppHelper.handleBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Ads are loaded and shown here only when AppHelper.canShowAds allows it for this
        // activity.
        if (AppHelper.canShowAds(this)){
            AppHelper.loadAds(this);
           AppHelper.showAds(this);
        }
        Intent intent = getIntent();
        VideoName = intent.getStringExtra("names");
        url = intent.getStringExtra("links");
        imgDownload = (ImageView)findViewById(R.id.imgDownload);
        txtVideoName = (TextView)findViewById(R.id.txtVideoName);
        title = (TextView)findViewById(R.id.title);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        VideoView1 = (VideoView) findViewById(R.id.VideoView1);
        // Restarting on completion makes the clip loop until the activity pauses it.
        VideoView1.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                VideoView1.restart();

            }
        });
        VideoView1.setVideoURI(Uri.parse(url));
        // Playback begins only once the player reports it is prepared, not when setVideoURI is
        // called.
        VideoView1.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                VideoView1.start();
            }
        });
        txtVideoName.setText(VideoName);
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // enqueue only queues the request, so the toast appears before any data has
                // arrived.
                videoDownload(url);
                Toast.makeText(ActivityDownload.this, "Downloading....", Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    protected void onPause() {
        // flag is cleared only when something was actually playing, so onResume never starts a
        // video that was not playing at pause time.
        if (VideoView1.isPlaying()) {
            VideoView1.pause();
            flag = false;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!flag) {
            VideoView1.start();
            flag=true;
        }
    }

    public void  videoDownload(String url){
        // The folder is created under the external storage root, the same place that
        // setDestinationInExternalPublicDir targets below, so the destination directory exists
        // before the request is queued.
        String installPath = Environment.getExternalStorageDirectory().getPath() + File.separator + AppHelper.downloadFolder;
        File folder = new File(installPath);
        if (!folder.exists())
            folder.mkdirs();
        // The name is the current time in milliseconds plus ".mp4", for example 1234567890123.mp4.
        fileName = (System.currentTimeMillis() + ".mp4").replaceAll(" ", "");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Wi-Fi and mobile data are both allowed, but the next line blocks roaming.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI |
                        DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        // The video name appears as both the notification title and its description.
        request.setTitle(VideoName);
        request.setDescription(VideoName);
        request.setDestinationInExternalPublicDir(File.separator + AppHelper.downloadFolder,
                fileName);
        // Scanning lets gallery and media apps index the file once it is complete.
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
        );
        // The download runs in the system download service and continues after this activity
        // finishes.
        downloadManager.enqueue(request);
    }

}
