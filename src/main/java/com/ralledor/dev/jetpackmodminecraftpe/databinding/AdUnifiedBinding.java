// View binding for layout/ad_unified.xml, written by hand in the form that the Android Gradle plugin
// generates (the plugin is not part of this Maven build).
package com.ralledor.dev.jetpackmodminecraftpe.databinding;

import android.view.LayoutInflater;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralledor.dev.jetpackmodminecraftpe.R;

/**
 * Wraps ad_unified, whose root is AdMob's NativeAdView; AdmobLoader inflates one per native ad,
 * and LoadAd sets the ad on this root.
 */
public final class AdUnifiedBinding {
    private final NativeAdView rootView;

    private AdUnifiedBinding(NativeAdView rootView) {
        this.rootView = rootView;
    }

    public NativeAdView getRoot() {
        return rootView;
    }

    public static AdUnifiedBinding inflate(LayoutInflater inflater) {
        // Each call gives a new, unattached view; the cast fails unless the layout's root is a
        // NativeAdView.
        return new AdUnifiedBinding((NativeAdView) inflater.inflate(R.layout.ad_unified, null, false));
    }
}
