// Stand-in for the ad SDK's native ad view: an ad service is not rebuilt here. It renders an
// empty view, as no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type { HEIGHT_300 }

    /**
     * The ad and type arguments are ignored here.
     */
    public static View render(Context context, NativeAd ad, Type type) {
        return new View(context);
    }
}
