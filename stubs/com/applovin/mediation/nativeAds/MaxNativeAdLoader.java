// Stand-in for the AppLovin MAX SDK (not served by the registry): no network; every load succeeds at
// once with a blank placeholder ad, and showing shows nothing.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /** The ad comes without a view; the app renders it into one of its own with render(). */
    public void loadAd() {
        if (listener != null) {
            listener.onNativeAdLoaded(null, new MaxAd() { });
        }
    }

    public boolean render(MaxNativeAdView nativeAdView, MaxAd ad) {
        // Reports success but fills no assets into the view; the SDK's render does.
        return true;
    }
}
