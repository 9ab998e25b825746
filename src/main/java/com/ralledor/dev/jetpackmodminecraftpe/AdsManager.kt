/*
 * Sets the size and unit id before the view is attached and loaded, since the request needs both.
 * Clearing the container first means a repeated call replaces the banner instead of stacking a
 * second one.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Puts an AdMob banner into its container and requests it.
 */
class AdsManager {

    fun loadBanner(activity: Activity, adContainer: FrameLayout, adView: AdView, adUnitId: String) {
        adView.adUnitId = adUnitId
        adView.adSize = AdSize.BANNER
        adContainer.removeAllViews()
        adContainer.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
