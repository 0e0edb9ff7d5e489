/*
 * Checks the Latest and Trending lists loaded from the content server, the player in
 * ActivityDownload and its download request. The lists fill asynchronously, so the tests wait
 * through AppRun.titles and waitFor. The DownloadManager request is read back from Robolectric's
 * shadow, and LegacyStorageRequest decides where the file would land.
 */
package photo.video.shivvideostatusapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import photo.video.shivvideostatusapp.util.AppHelper;

/** The Latest and Trending lists from the content server, watching and downloading. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoListTest.LegacyStorageRequest.class)
public class VideoListTest {
    /**
     * DownloadManager.Request as Android runs it for this app: it targets SDK 23, so it keeps legacy
     * storage, where any public folder is made and taken (Robolectric takes only the standard ones),
     * under the storage root as Android's Environment puts it.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The real request object; setDestinationUri on it records the destination that the test
         * reads back.
         */
        @RealObject DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // dirType is taken as any folder name under the storage root, not only the standard
            // public ones. The saved file's parent is checked against AppHelper.folderName, which
            // shows that the app passes that folder here.
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            folder.mkdirs();
            // Returns the request so that the app's chained builder calls keep working.
            return request.setDestinationUri(Uri.fromFile(new File(folder, subPath)));
        }
    }

    @Test
    public void latestShowsTheCategoryNewestFirstWithThumbnails() throws Exception {
        RecyclerView list = AppRun.startApp().findViewById(R.id.listLatest);
        assertEquals(Arrays.asList("Shiv Tandav", "Shiv Aarti", "Mahadev Status"), AppRun.titles(list));
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView thumbnail = list.getChildAt(i).findViewById(R.id.image);
            // Each thumbnail arrives through its own load, so every row is waited for separately
            // until its drawable is set.
            AppRun.waitFor(() -> thumbnail.getDrawable() != null);
        }
        // The loading dialog shown while the request runs must be gone once the rows are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void trendingShowsTheCategoryMostViewedFirst() throws Exception {
        ActivityMain main = AppRun.startApp();
        AppRun.pickMenu(main, 1);
        // Picking an entry closes the drawer, so it is settled again before the test checks that
        // it is shut.
        AppRun.settle(main.drawerLayout);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
        assertEquals("Trending", ((TextView) main.findViewById(R.id.title)).getText().toString());
        RecyclerView list = main.findViewById(R.id.listPopular);
        // The same three videos in the opposite order from Latest, ranked by views.
        assertEquals(Arrays.asList("Mahadev Status", "Shiv Aarti", "Shiv Tandav"), AppRun.titles(list));
    }

    @Test
    public void offlineNothingIsSentAndNoDialogStays() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppHelper.isOnline return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityMain main = AppRun.startApp();
        AppRun.pickMenu(main, 1);
        // Real time passes for any request that would have been sent, then the main looper
        // delivers anything it posted.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        // With no reply, no adapter is ever set on the list.
        assertNull(((RecyclerView) main.findViewById(R.id.listPopular)).getAdapter());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aReplyWithoutDataLeavesNoListAndDismissesTheDialog() throws Exception {
        String category = AppHelper.categoryName;
        // A category with no videos; it is restored in finally because AppHelper's statics outlive
        // the test.
        AppHelper.categoryName = "Nothing";
        try {
            ActivityMain main = AppRun.startApp();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog shown at start must be dismissed by the reply even though no list
            // follows.
            AppRun.waitFor(() -> !dialog.isShowing());
            assertNull(((RecyclerView) main.findViewById(R.id.listLatest)).getAdapter());
        } finally {
            AppHelper.categoryName = category;
        }
    }

    /** Opens the first Latest video in ActivityDownload. */
    private ActivityDownload watchFirst() throws Exception {
        ActivityMain main = AppRun.startApp();
        RecyclerView list = main.findViewById(R.id.listLatest);
        AppRun.titles(list);
        // The tap target is the row's card_view, not the row itself.
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        return (ActivityDownload) AppRun.follow(main);
    }

    @Test
    public void watchPlaysTheLinkRestartsAtTheEndPausesAndResumes() throws Exception {
        ActivityDownload watch = watchFirst();
        assertEquals("Shiv Tandav", watch.txtVideoName.getText().toString());
        ShadowVideoView video = shadowOf((android.widget.VideoView) watch.VideoView1);
        // The player gets the video's link on the server, which ends in its media path.
        assertTrue(video.getVideoURIString().endsWith("/media/shiv_tandav.mp4"));
        // Prepared by hand; the activity starts playback from this callback.
        video.getOnPreparedListener().onPrepared(null);
        assertTrue(watch.VideoView1.isPlaying());

        watch.VideoView1.seekTo(3000);
        watch.VideoView1.pause();
        // Completion rewinds to 0 and plays again, even after a seek to 3000 ms and a pause.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(0, watch.VideoView1.getCurrentPosition());
        assertTrue(watch.VideoView1.isPlaying());

        // Pausing the activity pauses the video, and resuming it starts the video again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(watch);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(watch);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        watch.onBackPressed();
        assertTrue(watch.isFinishing());
    }

    @Test
    public void downloadQueuesTheLinkIntoTheDownloadFolder() throws Exception {
        // External storage must be mounted before the download is queued.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityDownload watch = watchFirst();
        watch.imgDownload.performClick();
        assertEquals("Downloading....", ShadowToast.getTextOfLatestToast());

        DownloadManager manager = (DownloadManager) watch.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadow.getRequest(0));
        assertEquals("Shiv Tandav", request.getTitle());
        // The queued Uri is whatever ActivityDownload.url holds when the download button is
        // tapped.
        assertEquals(ActivityDownload.url, request.getUri().toString());
        File saved = new File(request.getDestination().getPath());
        // The file is named by a run of digits plus .mp4, not by the video's title.
        assertTrue(saved.getName().matches("\\d+\\.mp4"));
        // the folder that My Download lists
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppHelper.folderName), saved.getParentFile());
    }
}
