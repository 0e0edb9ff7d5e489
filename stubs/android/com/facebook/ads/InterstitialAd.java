// Stand-in for the ad SDK's interstitial: an ad service is not rebuilt here, so no ad ever loads
// and none shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    /**
     * Ignores placementId, which the SDK requests ads for.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
