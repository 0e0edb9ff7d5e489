// Stand-in for the ad SDK's native ad: an ad service is not rebuilt here, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class NativeAd {
    /**
     * Ignores placementId, which the SDK requests ads for.
     */
    public NativeAd(Context context, String placementId) {
    }

    /** Asks for an ad; none comes. */
    public void loadAd() {
    }

    /** Whether an ad has loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }
}
