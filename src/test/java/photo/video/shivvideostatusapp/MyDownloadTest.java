/*
 * Exercises My Download against real files in the external storage folder named by
 * AppHelper.folderName. Each test creates empty files there before starting the app and opens the
 * screen from drawer position 2. It then drives the screen through touches and dialog buttons.
 * ActivityShare is reached by tapping a row and following the intent it starts.
 */
package photo.video.shivvideostatusapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import photo.video.shivvideostatusapp.util.AppHelper;

/** My Download lists, opens and deletes the saved videos; ActivityShare plays and shares one. */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadTest {
    private static File folder() {
        // The same folder VideoListTest expects downloads to land in, so what ActivityDownload
        // saves is what this screen lists.
        return new File(Environment.getExternalStorageDirectory(), AppHelper.folderName);
    }

    /** Saves the named videos in the app folder, then opens My Download from the app's start. */
    private RecyclerView openMyDownload(String... names) throws Exception {
        // Storage is marked mounted before the files and the app exist; without that, the screen
        // only shows a toast saying that no card was found.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder().mkdirs();
        for (String name : names) {
            // Fails if a file of that name already exists, so each name appears only once.
            assertTrue(new File(folder(), name).createNewFile());
        }
        ActivityMain main = AppRun.startApp();
        AppRun.pickMenu(main, 2);
        assertEquals("My Download", ((TextView) main.findViewById(R.id.title)).getText().toString());
        RecyclerView list = main.findViewById(R.id.listDownload);
        // Waits until every saved file has its row.
        AppRun.titles(list);
        return list;
    }

    private AlertDialog longPress(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // The row's left and top are relative to the list, so this is the row's centre in the
        // coordinates the list receives.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent. Idling for a second passes the GestureDetector's long-press
        // timeout, so onLongPress fires, and with no ACTION_UP no tap is reported.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The newest dialog must be the delete confirmation that the long press opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete ?", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    private void yes(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posts, such as the dismiss, before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void longPressYesDeletesTheFileAndShrinksTheList() throws Exception {
        RecyclerView list = openMyDownload("1.mp4", "2.mp4");
        assertEquals(2, list.getAdapter().getItemCount());
        yes(longPress(list, 0));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // The adapter and the folder each lose exactly one entry: two files go in and one is left.
        assertEquals(1, folder().listFiles().length);
    }

    @Test
    public void aFileAlreadyGoneIsReported() throws Exception {
        RecyclerView list = openMyDownload("1.mp4");
        AlertDialog dialog = longPress(list, 0);
        // Removed after the dialog opened but before Yes is pressed, so the screen finds nothing
        // left to delete.
        new File(folder(), "1.mp4").delete();
        yes(dialog);
        assertEquals("File is Already Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStorageTheMemoryCardIsMissing() throws Exception {
        ActivityMain main = AppRun.startApp();
        // No mounted state is set here, so opening My Download finds no card.
        AppRun.pickMenu(main, 2);
        assertEquals("Memory Card not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapOpensShareWhichPlaysAndSharesTheFile() throws Exception {
        RecyclerView list = openMyDownload("1.mp4");
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        // The row's context is the ActivityMain that started ActivityShare.
        ActivityShare share = (ActivityShare) AppRun.follow((ActivityMain) list.getContext());
        File video = new File(folder(), "1.mp4");
        assertEquals(video.getAbsolutePath(), share.link);

        ShadowVideoView player = shadowOf((android.widget.VideoView) share.videoView);
        assertEquals(Uri.fromFile(video).toString(), player.getVideoURIString());
        // Fires the prepared callback by hand; ActivityShare starts playback from it.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
