/*
 * AdmobLoader.getAdmobNative calls this on each newly inflated ad_unified layout before adding
 * that layout to its container.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import com.google.android.gms.ads.nativead.NativeAd
import com.ralledor.dev.jetpackmodminecraftpe.databinding.AdUnifiedBinding

/**
 * Hands a loaded AdMob native ad to the root of the ad_unified layout, which shows it.
 */
class LoadAd {

    fun populateNativeAdView(nativeAd: NativeAd, binding: AdUnifiedBinding) {
        binding.root.nativeAd = nativeAd
    }
}
