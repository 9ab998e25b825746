// Stand-in for Google Mobile Ads (AdMob; not served by the registry): no network; every load succeeds
// at once with a blank placeholder ad, and showing shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain empty frame: the banner it loads is blank. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Does nothing: no banner is fetched and nothing is shown, unlike AdMob's loadAd.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
