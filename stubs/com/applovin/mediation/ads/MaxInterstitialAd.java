// Stand-in for the AppLovin MAX SDK (not served by the registry): no network; every load succeeds at
// once with a blank placeholder ad, and showing shows nothing.
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxInterstitialAd {
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Context context) {
    }

    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * ready stays true after showing, unlike the SDK's one-shot ad.
     */
    public void showAd() {
    }
}
