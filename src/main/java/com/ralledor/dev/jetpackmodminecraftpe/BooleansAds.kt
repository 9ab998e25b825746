package com.ralledor.dev.jetpackmodminecraftpe

/**
 * The ad network flags of the "BOOL" node; a flag that is missing stays null and counts as off.
 */
data class BooleansAds(
    var yandexAd: Boolean? = null,
    var admobAd: Boolean? = null,
    var applovinAd: Boolean? = null,
    var applovinAdRus: Boolean? = null
)
