// Stand-in for the AppLovin MAX SDK (not served by the registry): no network; every load succeeds at
// once with a blank placeholder ad, and showing shows nothing.
package com.applovin.mediation;

/**
 * Declares every callback itself; the SDK's interface extends MaxAdListener.
 */
public interface MaxAdViewAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
