// View binding for layout/ad_yandex_unified_dialog.xml, written by hand in the form that the Android Gradle plugin
// generates (the plugin is not part of this Maven build).
package com.ralledor.dev.jetpackmodminecraftpe.databinding;

import android.view.LayoutInflater;

import com.ralledor.dev.jetpackmodminecraftpe.R;
import com.yandex.mobile.ads.nativeads.NativeAdView;

/**
 * Wraps the dialog layout ad_yandex_unified_dialog and exposes only its root, so any view inside
 * it is reached through that root.
 */
public final class AdYandexUnifiedDialogBinding {
    private final NativeAdView rootView;

    private AdYandexUnifiedDialogBinding(NativeAdView rootView) {
        this.rootView = rootView;
    }

    public NativeAdView getRoot() {
        return rootView;
    }

    public static AdYandexUnifiedDialogBinding inflate(LayoutInflater inflater) {
        // Each call inflates a fresh, unattached view; the cast fails unless the root is Yandex's
        // NativeAdView.
        return new AdYandexUnifiedDialogBinding((NativeAdView) inflater.inflate(R.layout.ad_yandex_unified_dialog, null, false));
    }
}
