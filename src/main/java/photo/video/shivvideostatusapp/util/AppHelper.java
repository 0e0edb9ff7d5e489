/*
 * Holds mutable static settings read by the screens, plus small helpers that check connectivity,
 * build the share and rate intents and drive one shared interstitial ad. The fields are public and
 * tests reassign them, so code that reads them gets whatever value is current at that moment.
 * showAds can show something only after loadAds has run, because loadAds is the only place that
 * sets the static ad field.
 */
package photo.video.shivvideostatusapp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.facebook.ads.InterstitialAd;

import photo.video.shivvideostatusapp.R;

/**
 * Settings of the content server and the storage folder, plus the helpers shared by the screens.
 */
public class AppHelper {
    // The content server; stubs/server/content/ContentServer.java answers here on this machine.
    public static String baseUrl = "http://localhost:8765/";
    public static String latestUrl = "latest_videos";
    public static String popularUrl = "popular_videos";
    public static String categoryName = "Shiv";
    public static String currentTab = "Latest";
    // Downloads are saved in downloadFolder and listed from folderName: the same folder.
    public static String folderName = "ShivVideoStatus";
    /**
     * Copied once when the class loads, so a later change to folderName does not change
     * downloadFolder.
     */
    public static String downloadFolder = folderName;
    public static String nativeBackPressAdId = "native_back_press";
    private static InterstitialAd interstitialAd;

    /**
     * Returns false when there is no active network at all (getActiveNetworkInfo gives null), or
     * when one exists but is not connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The activity must be an AppCompatActivity or the cast throws; the toolbar is looked up
     * inside view, not inside the activity.
     */
    public static void setupToolbar(Activity activity, View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share App"));
    }

    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static boolean canShowAds(Context context) {
        return isOnline(context);
    }

    public static void loadAds(Activity activity) {
        interstitialAd = new InterstitialAd(activity, "interstitial");
        interstitialAd.loadAd();
    }

    // An interstitial shows only once it has loaded.
    public static void showAds(Activity activity) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public static void handleBackPressed() {
        // showAds never reads its activity argument, so this null is never dereferenced.
        showAds(null);
    }
}
