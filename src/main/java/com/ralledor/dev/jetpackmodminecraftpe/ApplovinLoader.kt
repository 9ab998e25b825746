/*
 * Wires AppLovin MAX native loaders and interstitials to the shared ApplicationClass fields. Each
 * native slot follows one path: a load function stores a loader from createLoader, and a later
 * loadAdMax on that loader makes the SDK call the listener, whose setter stores the MaxAd. A
 * screen then passes that same loader, a view from createNativeAdView and the stored ad to
 * showMaxAds, which renders through the loader; that is why the loader is kept alongside its ad.
 * Interstitials skip the listener and are stored as soon as they are created.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder

/**
 * Creates the AppLovin MAX native ad loaders. Each load function keeps its loader, and once
 * loaded its ad, in the ApplicationClass fields of the same name, where the screens read them.
 * Nothing is requested until loadAdMax or loadAd is called on the loader. The interstitials are
 * kept at once and requested at once; isReady tells whether one can be shown.
 */
class ApplovinLoader {

    /**
     * Each call builds a new view from layoutId, so every container needs its own.
     */
    fun createNativeAdView(layoutId: Int, context: Context): MaxNativeAdView {
        return MaxNativeAdView(MaxNativeAdViewBinder.Builder(layoutId).build(), context)
    }

    fun loadDetailFull(context: Context) {
        ApplicationClass.nativeAdLoaderDetailFull =
            createLoader(ApplicationClass.adMaxDetailFull, context) { ApplicationClass.nativeAdDetailFull = it }
    }

    fun loadDownload(context: Context) {
        ApplicationClass.nativeAdLoaderDownload =
            createLoader(ApplicationClass.adMaxDownload, context) { ApplicationClass.nativeAdDownload = it }
    }

    fun loadDownloadTwo(context: Context) {
        ApplicationClass.nativeAdLoaderDownloadTwo =
            createLoader(ApplicationClass.adMaxDownloadTwo, context) { ApplicationClass.nativeAdDownloadTwo = it }
    }

    fun loadDownloadFull(context: Context) {
        ApplicationClass.nativeAdLoaderDownloadFull =
            createLoader(ApplicationClass.adMaxDownloadFull, context) { ApplicationClass.nativeAdDownloadFull = it }
    }

    fun loadDownloadFullBack(context: Context) {
        ApplicationClass.nativeAdLoaderDownloadFullBack =
            createLoader(ApplicationClass.adMaxDownloadFullBack, context) { ApplicationClass.nativeAdDownloadFullBack = it }
    }

    fun loadOpen(context: Context) {
        ApplicationClass.nativeAdLoaderOpen =
            createLoader(ApplicationClass.adMaxOpen, context) { ApplicationClass.nativeAdOpen = it }
    }

    fun loadInterstitialDownload(context: Context) {
        // Each call replaces the stored interstitial with a newly requested one, so any ready
        // interstitial stored earlier is dropped.
        ApplicationClass.appLovInterstitialAdDownload = loadInterstitial(ApplicationClass.interstitialDown, context)
    }

    fun loadInterstitialDownloadBack(context: Context) {
        ApplicationClass.appLovInterstitialAdDownloadBack = loadInterstitial(ApplicationClass.interstitialDownBack, context)
    }

    fun loadMainFull(context: Context) {
        ApplicationClass.nativeAdLoaderMainFull =
            createLoader(ApplicationClass.adMaxMain, context) { ApplicationClass.nativeAdMainFull = it }
    }

    /**
     * Kept apart from the load functions so the caller picks when each slot's request goes out; a
     * second call on the same loader asks for another ad, and the listener stores it over the
     * previous one.
     */
    fun loadAdMax(nativeAdLoader: MaxNativeAdLoader) {
        nativeAdLoader.loadAd()
    }

    /**
     * Renders the ad into its view and makes that view the only child of the visible container.
     */
    fun showMaxAds(nLoader: MaxNativeAdLoader, vAds: FrameLayout, nAdV: MaxNativeAdView, nAd: MaxAd) {
        vAds.visibility = View.VISIBLE
        // render is called on the loader that fetched nAd, so callers pass the loader stored with
        // that ad.
        nLoader.render(nAdV, nAd)
        vAds.removeAllViews()
        vAds.addView(nAdV)
    }

    private fun loadInterstitial(adUnitId: String, context: Context): MaxInterstitialAd {
        return MaxInterstitialAd(adUnitId, context).apply { loadAd() }
    }

    private fun createLoader(adUnitId: String, context: Context, onLoaded: (MaxAd) -> Unit): MaxNativeAdLoader {
        return MaxNativeAdLoader(adUnitId, context).apply {
            setNativeAdListener(object : MaxNativeAdListener() {
                // Only the MaxAd is stored; screens render it later into their own view through
                // showMaxAds. Failures have no override, so they leave the field as it was.
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    onLoaded(ad)
                }
            })
        }
    }
}
