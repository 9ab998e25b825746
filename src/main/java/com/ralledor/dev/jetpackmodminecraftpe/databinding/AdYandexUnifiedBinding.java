// View binding for layout/ad_yandex_unified.xml, written by hand in the form that the Android Gradle plugin
// generates (the plugin is not part of this Maven build).
package com.ralledor.dev.jetpackmodminecraftpe.databinding;

import android.view.LayoutInflater;

import com.ralledor.dev.jetpackmodminecraftpe.R;
import com.yandex.mobile.ads.nativeads.NativeAdView;

/**
 * Wraps ad_yandex_unified, whose root is Yandex's NativeAdView, the type AdsTest expects in the
 * download and open containers in a Russian locale.
 */
public final class AdYandexUnifiedBinding {
    private final NativeAdView rootView;

    private AdYandexUnifiedBinding(NativeAdView rootView) {
        this.rootView = rootView;
    }

    public NativeAdView getRoot() {
        return rootView;
    }

    public static AdYandexUnifiedBinding inflate(LayoutInflater inflater) {
        // Each call inflates a new, unattached view; the cast requires the root to be Yandex's
        // NativeAdView.
        return new AdYandexUnifiedBinding((NativeAdView) inflater.inflate(R.layout.ad_yandex_unified, null, false));
    }
}
