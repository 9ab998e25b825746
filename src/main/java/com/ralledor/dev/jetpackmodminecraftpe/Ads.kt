package com.ralledor.dev.jetpackmodminecraftpe

/**
 * The AdMob unit ids of the "ADS" node. A missing id stays null, and its ad is not requested.
 */
data class Ads(
    var adUnitInterstitialSplash: String? = null,
    var adUnitInterstitialDetail: String? = null,
    var adUnitInterstitialOpen: String? = null,
    var adUnitInterstitialOpenBackMain: String? = null,
    var adUnitInterstitialDownload: String? = null,
    var adUnitInterstitialDownloadBack: String? = null,
    var adUnitNativeDownload: String? = null,
    var adUnitNativeDownloadTwo: String? = null,
    var adUnitNativeOpen: String? = null,
    var bannerAds: String? = null
)
