/*
 * Sends AdMob interstitial and native requests, each pairing one unit id from ApplicationClass.ads
 * with a setter lambda, through loadInterstitial or loadNative. The request runs asynchronously
 * and the setter runs only from the SDK's success callback. A field is therefore filled some time
 * after its loader returns, and a failed load leaves it as it was. The show functions and screens
 * read those same fields later, so a show call made before the callback has stored an ad does
 * nothing, and the loaders must run ahead of the screens that show the ads.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.ralledor.dev.jetpackmodminecraftpe.databinding.AdUnifiedBinding

/**
 * Loads the AdMob interstitials and native ads into the ApplicationClass fields that the screens
 * read, with the unit ids of the "ADS" node (ApplicationClass.ads). An id that the node does not
 * hold leaves its field as it was.
 */
class AdmobLoader {

    /**
     * Fills the field that DetailActivity shows on its download tap when the locale is not one of
     * the six Russian tags and admobAd is true.
     */
    fun loaderInterstitialAdDetail(context: Context) {
        loadInterstitial(context, ApplicationClass.ads.adUnitInterstitialDetail) {
            ApplicationClass.adMobInterstitialAdAdDetail = it
        }
    }

    fun loaderInterstitialAdOpen(context: Context) {
        loadInterstitial(context, ApplicationClass.ads.adUnitInterstitialOpen) {
            ApplicationClass.adMobInterstitialAdAdOpen = it
        }
    }

    fun loaderInterstitialAdOpenBackMain(context: Context) {
        loadInterstitial(context, ApplicationClass.ads.adUnitInterstitialOpenBackMain) {
            ApplicationClass.adMobInterstitialAdAdOpenBackMain = it
        }
    }

    fun loaderInterstitialAdDownload(context: Context) {
        loadInterstitial(context, ApplicationClass.ads.adUnitInterstitialDownload) {
            ApplicationClass.adMobInterstitialAdAdDownload = it
        }
    }

    fun loaderInterstitialAdDownloadBack(context: Context) {
        loadInterstitial(context, ApplicationClass.ads.adUnitInterstitialDownloadBack) {
            ApplicationClass.adMobInterstitialAdAdDownloadBack = it
        }
    }

    /**
     * AdsTest expects the ad stored here to be the very object bound into the download screen's ad
     * container.
     */
    fun loaderUnitDownloadActivity(context: Context) {
        loadNative(context, ApplicationClass.ads.adUnitNativeDownload) {
            ApplicationClass.nativeDownloadActivity = it
        }
    }

    fun loaderUnitDownloadActivityTwo(context: Context) {
        loadNative(context, ApplicationClass.ads.adUnitNativeDownloadTwo) {
            ApplicationClass.nativeDownloadActivityTwo = it
        }
    }

    /**
     * AdsTest expects the ad stored here to be the very object bound into the open screen's
     * view_ads_open container.
     */
    fun loaderUnitOpenActivity(context: Context) {
        loadNative(context, ApplicationClass.ads.adUnitNativeOpen) {
            ApplicationClass.nativeOpenActivity = it
        }
    }

    /**
     * Fills the AdMob layout from a loaded native ad and makes it the only child of the visible
     * container.
     */
    fun getAdmobNative(nativeAd: NativeAd, viewAds: FrameLayout, layoutInflater: LayoutInflater) {
        viewAds.visibility = View.VISIBLE
        // A new layout is inflated on every call, so no ad view is ever shared between two
        // containers.
        val binding = AdUnifiedBinding.inflate(layoutInflater)
        LoadAd().populateNativeAdView(nativeAd, binding)
        viewAds.removeAllViews()
        viewAds.addView(binding.root)
    }

    /**
     * While the field is null, because no ad has loaded yet, this is a no-op; the same holds for
     * the other show functions.
     */
    fun showInterstitialDownload(context: Context, activity: Activity) {
        ApplicationClass.adMobInterstitialAdAdDownload?.show(activity)
    }

    fun showInterstitialDownloadBack(context: Context, activity: Activity) {
        ApplicationClass.adMobInterstitialAdAdDownloadBack?.show(activity)
    }

    fun showInterstitialOpen(context: Context, activity: Activity) {
        ApplicationClass.adMobInterstitialAdAdOpen?.show(activity)
    }

    fun showInterstitialOpenBackMain(context: Context, activity: Activity) {
        ApplicationClass.adMobInterstitialAdAdOpenBackMain?.show(activity)
    }

    /**
     * Only onAdLoaded is overridden, so a failed request never reaches onLoaded and the target
     * field keeps its earlier ad or null.
     */
    private fun loadInterstitial(context: Context, adUnitId: String?, onLoaded: (InterstitialAd) -> Unit) {
        adUnitId?.let {
            InterstitialAd.load(context, it, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    onLoaded(interstitialAd)
                }
            })
        }
    }

    /**
     * Each call builds a new AdLoader with a default request; forNativeAd hands every loaded ad to
     * onLoaded, and a failure has no listener here, so it leaves the field untouched.
     */
    private fun loadNative(context: Context, adUnitId: String?, onLoaded: (NativeAd) -> Unit) {
        adUnitId?.let {
            AdLoader.Builder(context, it)
                .forNativeAd { nativeAd -> onLoaded(nativeAd) }
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }
}
