/*
 * Drives the app through Robolectric the way a user would, for the tests and for AppStart.
 * useContentServer starts one ContentServer per JVM and points AppHelper.baseUrl at it. launch
 * then walks from the splash, through the permission answer, to the main screen. The other helpers
 * advance the main looper so that posted work has run before a test asserts: network replies,
 * image loads, dialogs and drawer animations.
 */
package photo.video.shivvideostatusapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import content.ContentServer;
import org.robolectric.Robolectric;

import photo.video.shivvideostatusapp.util.AppHelper;

/** Runs the app from its start, as Android would, against the content stand-in in stubs/server. */
class AppRun {
    /**
     * The order matters: answerPermissions pairs its results with these names by index, and
     * StartTest expects the splash to request them in this order.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static HttpServer server;

    /** Points the app at the content stand-in, started once for the whole run. */
    static void useContentServer() throws Exception {
        if (server == null) {
            server = ContentServer.start(0);
        }
        // Set on every call, not only when the server starts, and from the port the running server
        // reports rather than from a fixed one.
        AppHelper.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    static ActivityMain startApp() throws Exception {
        useContentServer();
        return launch();
    }

    /** Launches ActivitySplash, grants both storage permissions as a user would and opens ActivityMain. */
    static ActivityMain launch() throws Exception {
        // a new process: no Glide load is left waiting on an earlier test's main looper
        Glide.tearDown();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The splash asks for permissions only after about one second of main-looper time;
        // StartTest sees no request at 900 ms and one at 1000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Granted first, so any permission check the activity makes after the answer already finds
        // both granted.
        shadowOf(splash.getApplication()).grantPermissions(STORAGE);
        answerPermissions(splash, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return (ActivityMain) follow(splash);
    }

    /** Answers the splash's pending permission request as the system does; null is an empty answer. */
    static void answerPermissions(Activity splash, int[] results) {
        // The permission request shows up as a started activity; its intent is popped here and
        // answered with receiveResult, which Android routes to onRequestPermissionsResult.
        Intent request = shadowOf(splash).getNextStartedActivity();
        Intent answer = results == null ? null : new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Starts the activity that the given one started last. */
    static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent must name its component; an implicit one, such as a chooser, fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits up to ten seconds. Each round sleeps in real time so server and loader threads
        // make progress, then runs 20 ms of main-looper time so their posted replies are
        // delivered.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets the drawer's animation run to its end. */
    static void settle(DrawerLayout drawer) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Lets the drawer finish its slide once the animation time has passed, so isDrawerOpen
        // reads the end state; idle then runs anything that step posts.
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the drawer with btnMenu and taps the entry at position. */
    static void pickMenu(ActivityMain main, int position) {
        main.findViewById(R.id.btnMenu).performClick();
        settle(main.drawerLayout);
        ListView list = main.findViewById(R.id.lv_sliding_menu);
        // A fresh row view from the adapter is passed instead of a laid-out child, and the
        // position also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the list to show its rows and returns their titles. */
    static List<String> titles(RecyclerView list) throws InterruptedException {
        // Only a list short enough for every item to have a child view can pass; with more items
        // than fit, the child count never reaches the item count and the wait times out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.lblTitle)).getText().toString());
        }
        return titles;
    }
}
