// Stand-in for the AppLovin MAX SDK (not served by the registry): no network; every load succeeds at
// once with a blank placeholder ad, and showing shows nothing.
package com.applovin.mediation.ads;

/** The app never loads one of these, so it is never ready. */
public class MaxInterstitialAd {
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
