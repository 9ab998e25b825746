/*
 * Turns the Yandex unit ids held in ApplicationClass into interstitial and native requests whose
 * results land in ApplicationClass fields. Interstitials are returned to the public functions
 * while still loading, so callers such as DetailActivity check isLoaded before showing one. Native
 * ads reach their field only through the loader's success callback. Every call starts a new
 * request, and a second interstitial call replaces the stored object even if the old one had
 * finished loading.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.content.Context
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration

/**
 * Loads the Yandex interstitials and native ads into the ApplicationClass fields that the screens
 * read, with the Yandex unit ids that ApplicationClass holds. An interstitial is kept at once and
 * tells by isLoaded whether it can be shown; a native ad is kept once it has loaded.
 */
class YandexLoader {

    fun loadInterstitialDetail(context: Context) {
        ApplicationClass.yandexInterstitialDetail = loadInterstitial(context, ApplicationClass.interstitialYandexDetail)
    }

    fun loadInterstitialDownload(context: Context) {
        ApplicationClass.yandexInterstitialDownload = loadInterstitial(context, ApplicationClass.interstitialYandexDownload)
    }

    fun loadInterstitialDownloadBack(context: Context) {
        ApplicationClass.yandexInterstitialDownloadBack =
            loadInterstitial(context, ApplicationClass.interstitialYandexDownloadBack)
    }

    fun loadInterstitialOpen(context: Context) {
        ApplicationClass.yandexInterstitialOpen = loadInterstitial(context, ApplicationClass.interstitialYandexOpen)
    }

    fun loadInterstitialOpenBackMain(context: Context) {
        ApplicationClass.yandexInterstitialOpenBackMain =
            loadInterstitial(context, ApplicationClass.interstitialYandexOpenBackMain)
    }

    fun loadYandDownload(context: Context) {
        // AdsTest expects yandexNativeDownload to be set by the time the download screen shows in
        // a Russian locale.
        loadNative(context, ApplicationClass.nativeYandexDownloadActivity) { ApplicationClass.yandexNativeDownload = it }
    }

    fun loadYandDownloadTwo(context: Context) {
        loadNative(context, ApplicationClass.nativeYandexDownloadActivityTwo) { ApplicationClass.yandexNativeDownloadTwo = it }
    }

    fun loadYandOpen(context: Context) {
        loadNative(context, ApplicationClass.nativeYandexOpenActivity) { ApplicationClass.yandexNativeOpen = it }
    }

    private fun loadInterstitial(context: Context, adUnitId: String): InterstitialAd {
        return InterstitialAd(context).apply {
            // The unit id is set before loadAd, because the request is made for that id.
            setAdUnitId(adUnitId)
            loadAd(AdRequest.Builder().build())
        }
    }

    private fun loadNative(context: Context, adUnitId: String, onLoaded: (NativeAd) -> Unit) {
        NativeAdLoader(context).apply {
            setNativeAdLoadListener(object : NativeAdLoadListener {
                override fun onAdLoaded(nativeAd: NativeAd) {
                    onLoaded(nativeAd)
                }

                // A failed native load does nothing here, so the field keeps null or an older ad.
                override fun onAdFailedToLoad(error: AdRequestError) {
                }
            })
            // The unit id travels in the request configuration, and the setter lambda decides
            // which field receives the result.
            loadAd(NativeAdRequestConfiguration.Builder(adUnitId).build())
        }
    }
}
