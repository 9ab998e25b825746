// Stand-in for the AppLovin MAX SDK (not served by the registry): no network; every load succeeds at
// once with a blank placeholder ad, and showing shows nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Both extra-parameter setters ignore their arguments, which the SDK applies to the ad view.
     */
    public void setExtraParameter(String key, String value) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public MaxAdFormat getAdFormat() {
        return MaxAdFormat.BANNER;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(new MaxAd() { });
        }
    }

    public void destroy() {
        listener = null;
    }
}
