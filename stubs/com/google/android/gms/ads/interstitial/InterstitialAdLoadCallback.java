// Stand-in for Google Mobile Ads (AdMob; not served by the registry): no network; every load succeeds
// at once with a blank placeholder ad, and showing shows nothing.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    /**
     * Lacks AdMob's onAdFailedToLoad, because loads here never fail.
     */
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
