/*
 * Hosts the main screen: a left navigation drawer with six fixed entries, a content frame that
 * shows one fragment at a time, and an exit dialog that can carry a native ad. onCreate starts
 * loading that ad so it may be ready by the time back is pressed. It then fills the drawer list
 * and shows LatestFragment under the title "Latest". btnMenu toggles the drawer. Back closes an
 * open drawer; otherwise it asks before exiting. The order in which items are added to
 * slidingMenuItems must match the positions handled in MenuItemClickListener, because clicks are
 * dispatched by index alone.
 */
package photo.video.shivvideostatusapp;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;

import photo.video.shivvideostatusapp.adapter.MenuAdapter;
import photo.video.shivvideostatusapp.fragment.GalleryFragment;
import photo.video.shivvideostatusapp.fragment.LatestFragment;
import photo.video.shivvideostatusapp.fragment.PopularFragment;
import photo.video.shivvideostatusapp.util.AppHelper;
import photo.video.shivvideostatusapp.util.DrawerItem;

@Keep
public class ActivityMain extends AppCompatActivity implements View.OnClickListener {
    DrawerLayout drawerLayout;
    android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    RelativeLayout layoutSliding,btnMenu;
    ListView listViewSlidingMenu;
    MenuAdapter adapter;
    /**
     * Raw list of DrawerItem; the index of each entry is the position that MenuItemClickListener
     * switches on.
     */
    ArrayList slidingMenuItems;
    FrameLayout MainFrame;
    TextView title;
    /**
     * Created and set loading in onCreate, then only read in onBackPressed to decide whether the
     * exit dialog gets an ad view.
     */
    private NativeAd nativeBackpressAd;

    @Override
    public void onBackPressed() {
        // When this holds, back only calls closeDrawer on the drawer and no exit dialog is built.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            // super.onBackPressed is never called on this path, so back alone does not close the
            // activity; only the dialog's Yes button does, through finish().
            AppHelper.handleBackPressed();
            final android.support.v7.app.AlertDialog.Builder builder= new android.support.v7.app.AlertDialog.Builder(this);
            // The container is always put in the dialog; it gets a rendered view only when isAdLoaded()
            // returns true and stays empty otherwise.
            LinearLayout adContainer = new LinearLayout(this);
            adContainer.setOrientation(LinearLayout.VERTICAL);
            adContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (nativeBackpressAd.isAdLoaded()) {
                // The ad is rendered in the library's fixed 300-tall template and placed inside
                // the full-width container.
                View adView = NativeAdView.render(this, nativeBackpressAd, NativeAdView.Type.HEIGHT_300);
                adContainer.addView(adView);
            }

            builder.setIcon(R.mipmap.ic_launcher);
            builder.setView(adContainer);
                 builder.setTitle("Exit App ?");
                // Yes finishes this activity; No only dismisses the dialog and leaves the current
                // screen as it was.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Rate App hands off to AppHelper.rateApp and then closes the dialog, so returning
                // to the app shows the main screen again.
                builder.setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppHelper.rateApp(ActivityMain.this);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
        }
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The ad id comes from AppHelper.nativeBackPressAdId; if loading has not finished by the
        // first back press, isAdLoaded returns false and the dialog appears without an ad.
        nativeBackpressAd = new NativeAd(this, AppHelper.nativeBackPressAdId);
        // Unlike ActivityDownload, this call is not gated by AppHelper.canShowAds.
        AppHelper.loadAds(this);
        nativeBackpressAd.loadAd();
        MainFrame = (FrameLayout) findViewById(R.id.MainFrame);
        drawerLayout = (DrawerLayout) findViewById(R.id.layoutDrawer);
        listViewSlidingMenu = (ListView) findViewById(R.id.lv_sliding_menu);
        btnMenu = (RelativeLayout) findViewById(R.id.btnMenu);
        title = (TextView) findViewById(R.id.title);
        layoutSliding = (RelativeLayout) findViewById(R.id.layoutSliding);
        // Order matters: Latest=0, Trending=1, Download=2, Share App=3, Rate App=4, Privacy
        // Policy=5, matching the cases in onItemClick.
        slidingMenuItems = new ArrayList();
        slidingMenuItems.add(new DrawerItem("Latest", R.drawable.ic_home));
        slidingMenuItems.add(new DrawerItem("Trending", R.drawable.ic_fire));
        slidingMenuItems.add(new DrawerItem("Download", R.drawable.ic_download));
        slidingMenuItems.add(new DrawerItem("Share App", R.drawable.ic_share));
        slidingMenuItems.add(new DrawerItem("Rate App", R.drawable.ic_star));
        slidingMenuItems.add(new DrawerItem("Privacy Policy", R.drawable.ic_security));
        adapter = new MenuAdapter(getApplicationContext(), slidingMenuItems);
        listViewSlidingMenu.setAdapter(adapter);
        listViewSlidingMenu.setOnItemClickListener(new MenuItemClickListener());
        // The starting title and fragment match what tapping item 0 produces, so the first screen
        // and a later "Latest" selection look the same.
        title.setText("Latest");
        getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, new LatestFragment()).commit();
        btnMenu.setOnClickListener(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu stays empty.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);

    }
    @Override
    public boolean onNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public void onClick(View v) {
        // This activity is registered as the click listener only for btnMenu; the id check makes
        // any other view a no-op.
        if (v.getId() == R.id.btnMenu) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    }

    private class MenuItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions 0 to 2 change the title and replace the fragment in MainFrame; positions 3
            // to 5 run an action and leave the current fragment and title unchanged. Any other
            // position falls through to just closing the drawer.
            switch (position) {
                case 0:
                    title.setText("Latest");
                    getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, new LatestFragment()).commit();
                    break;
                case 1:
                    title.setText("Trending");
                    getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, new PopularFragment()).commit();
                    break;
                case 2:
                    // The title reads "My Download" even though the drawer entry is labelled
                    // "Download".
                    title.setText("My Download");
                    getSupportFragmentManager().beginTransaction().replace(R.id.MainFrame, new GalleryFragment()).commit();
                    break;
                case 3:
                    AppHelper.shareApp(ActivityMain.this);
                    break;
                case 4:
                    AppHelper.rateApp(ActivityMain.this);
                    break;
                case 5:
                    startActivity(new Intent(getApplicationContext(), LicenceActivity.class));
                    break;
            }
            // Runs after every selection, actions included, and closes the drawer by passing its
            // layoutSliding view rather than a gravity.
            drawerLayout.closeDrawer(layoutSliding);
        }
    }
}
