/*
 * Covers ActivitySplash's permission flow with the main looper stepped by hand. The splash waits
 * about one second, then requests both storage permissions unless they are already granted. It
 * starts ActivityMain only when both come back granted, and asks again when the answer is empty.
 */
package photo.video.shivvideostatusapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The splash asks for both storage permissions and opens ActivityMain once both are granted. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void bothGrantedOpensMainOnLatest() throws Exception {
        ActivityMain main = AppRun.startApp();
        // Latest is the first screen the main activity shows.
        assertEquals("Latest", ((TextView) main.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void splashAsksForBothAndADenialKeepsIt() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // At 900 ms nothing has been requested yet; another 100 ms reaches the one-second mark
        // where the request is made.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(AppRun.STORAGE, request.requestedPermissions);

        // With one grant and one denial, no activity starts and the splash stays open.
        AppRun.answerPermissions(splash, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void emptyResultAsksAgain() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // A null answer arrives as empty arrays; the splash takes that as no answer and asks again
        // with a new request.
        AppRun.answerPermissions(splash, null);
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        assertNotSame(first, again);
        assertArrayEquals(AppRun.STORAGE, again.requestedPermissions);
    }

    @Test
    public void alreadyGrantedOpensMainWithoutAsking() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Granted before the one-second delay runs out, so the splash skips the request and starts
        // ActivityMain directly.
        shadowOf(splash.getApplication()).grantPermissions(AppRun.STORAGE);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(ActivityMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
