/*
 * Checks ActivityMain's drawer and exit dialog, starting the whole app fresh for each test. Drawer
 * entries are reached through AppRun.pickMenu by position, so the order asserted in the first test
 * is the one the other tests depend on: Share App at 3, Rate App at 4, Privacy Policy at 5. The
 * intents the app starts are read back from the Robolectric shadow of the activity.
 */
package photo.video.shivvideostatusapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer and its entries (a tap on one: VideoListTest), and the exit dialog with its empty ad container. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The store Uri that rateApp builds from this package name; the exit dialog's neutral button
     * opens the same one.
     */
    private static final String MARKET = "market://details?id=photo.video.shivvideostatusapp";

    @Test
    public void menuButtonOpensAndClosesTheDrawerOfSixEntries() throws Exception {
        ActivityMain main = AppRun.startApp();
        View menu = main.findViewById(R.id.btnMenu);
        // btnMenu toggles, so the same click later closes the drawer again.
        menu.performClick();
        AppRun.settle(main.drawerLayout);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));

        ListView list = main.findViewById(R.id.lv_sliding_menu);
        String[] titles = {"Latest", "Trending", "Download", "Share App", "Rate App", "Privacy Policy"};
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View entry = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) entry.findViewById(R.id.tv_sliding_menu_item)).getText().toString());
            // Every entry must also have an icon drawable, not only a title.
            assertNotNull(((ImageView) entry.findViewById(R.id.img_sliding_menu_item)).getDrawable());
        }

        menu.performClick();
        AppRun.settle(main.drawerLayout);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesIt() throws Exception {
        ActivityMain main = AppRun.startApp();
        main.findViewById(R.id.btnMenu).performClick();
        AppRun.settle(main.drawerLayout);
        main.onBackPressed();
        AppRun.settle(main.drawerLayout);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
        // The exit dialog is an AlertDialog, so the latest dialog shown must not be of that kind.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(main.isFinishing());
    }

    @Test
    public void shareAppSendsTheStoreLinkAsText() throws Exception {
        ActivityMain main = AppRun.startApp();
        AppRun.pickMenu(main, 3);
        // The app wraps its ACTION_SEND in a chooser; the send intent travels in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=photo.video.shivvideostatusapp"));
    }

    @Test
    public void rateAppOpensTheStorePageOrTheWebPageWithoutAStore() throws Exception {
        ActivityMain main = AppRun.startApp();
        AppRun.pickMenu(main, 4);
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());

        // no store app: the market:// Uri finds no activity, the web page does
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=photo.video.shivvideostatusapp"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        AppRun.pickMenu(main, 4);
        assertEquals(web.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyShowsThePolicyText() throws Exception {
        ActivityMain main = AppRun.startApp();
        AppRun.pickMenu(main, 5);
        LicenceActivity licence = (LicenceActivity) AppRun.follow(main);
        String policy = ((TextView) licence.findViewById(R.id.txtPolicy)).getText().toString();
        assertEquals(licence.getString(R.string.privacy_policy), policy);
        assertTrue(policy.startsWith("Privacy Policy"));
    }

    @Test
    public void backShowsTheExitDialogWithAnEmptyAdContainer() throws Exception {
        ActivityMain main = AppRun.startApp();
        AlertDialog dialog = exitDialog(main);
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        // The dialog's custom view wraps one ad container, and that container has no children
        // because no native ad has been placed in it.
        assertEquals(0, ((ViewGroup) custom.getChildAt(0)).getChildCount());
        assertEquals("Exit App ?", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        // The neutral button opens the store page and closes the dialog, the negative one only
        // closes it, and the positive one finishes the activity. Each case presses back again to
        // get a fresh dialog.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        dialog = exitDialog(main);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        click(exitDialog(main), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Dialog buttons dismiss through a posted message, so isShowing turns false only after the
        // main looper runs.
        shadowOf(getMainLooper()).idle();
    }

    private AlertDialog exitDialog(ActivityMain main) {
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // The cast requires the newest dialog to be the AlertDialog that back just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }
}
