/*
 * Drives the download and open screens and the list under Robolectric the way a user moves through
 * them, starting each screen with the intent the previous one sent, and checks which network's
 * view ends up in each ad container. BooleansAds and the locale qualifiers choose the network just
 * as the screens do, so each test sets the flags before its first screen starts. The ad fields
 * live in ApplicationClass and outlive a single test.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Without this reset, an ad loaded by an earlier test would already fill its field, and the
     * not-null and identity checks could pass without the screen loading anything.
     */
    @Before
    fun forgetEarlierAds() {
        ApplicationClass.nativeAdDownload = null
        ApplicationClass.nativeAdLoaderDownload = null
        ApplicationClass.nativeDownloadActivity = null
        ApplicationClass.yandexNativeDownload = null
        ApplicationClass.nativeAdMainFull = null
        ApplicationClass.nativeAdLoaderMainFull = null
        ApplicationClass.nativeAdDownloadFull = null
        ApplicationClass.nativeAdDownloadFullBack = null
        ApplicationClass.nativeAdOpen = null
        ApplicationClass.nativeOpenActivity = null
        ApplicationClass.yandexNativeOpen = null
        ApplicationClass.appLovInterstitialAdDownload = null
        ApplicationClass.appLovInterstitialAdDownloadBack = null
        ApplicationClass.adMobInterstitialAdAdDownload = null
        ApplicationClass.adMobInterstitialAdAdDownloadBack = null
        ApplicationClass.yandexInterstitialDownloadBack = null
    }

    /** The child of [screen]'s ad container [id], once that container shows. */
    private fun shownAd(screen: Activity, id: Int): View {
        val container = screen.findViewById<FrameLayout>(id)!!
        assertEquals(View.VISIBLE, container.visibility)
        // An empty container gives null here, so a caller's type check on it then fails.
        return container.getChildAt(0)
    }

    /** The open screen, reached from the list through the download screen's "next". */
    private fun openFromDownload(check: (DownloadActivity) -> Unit = {}): OpenActivity {
        // check runs on the download screen before the next tap, while that screen's ads are on
        // display; the default does nothing.
        val download = start(DownloadActivity::class.java, detailToDownload(0))
        check(download)
        download.findViewById<View>(R.id.buttonNext)!!.performClick()
        // The tap only records the next intent on the shadow, and the open screen is started from
        // it, so its extras are exactly what DownloadActivity passed on.
        return start(OpenActivity::class.java, shadowOf(download).nextStartedActivity)
    }

    /** The download screen's ad container, reached from the list as the user does. */
    private fun downloadAd(): FrameLayout {
        val download = start(DownloadActivity::class.java, detailToDownload(0))
        return download.findViewById(R.id.view_ads_down)!!
    }

    @Test
    fun appLovinNativeAdLoadedAtTheListShowsOnTheDownloadScreen() {
        // With only applovinAd set and Robolectric's default en-US locale, the screens take the
        // AppLovin path.
        ApplicationClass.booleansAds = BooleansAds(applovinAd = true)
        val ad = downloadAd()
        assertNotNull(ApplicationClass.nativeAdDownload)
        assertEquals(View.VISIBLE, ad.visibility)
        assertTrue(ad.getChildAt(0) is MaxNativeAdView)
    }

    @Test
    fun admobNativeAdLoadedAtTheListShowsOnTheDownloadScreen() {
        ApplicationClass.booleansAds = BooleansAds(admobAd = true)
        val ad = downloadAd()
        assertEquals(View.VISIBLE, ad.visibility)
        assertSame(ApplicationClass.nativeDownloadActivity, (ad.getChildAt(0) as NativeAdView).nativeAd)
        // Needed because assertSame would also pass if both sides were null.
        assertNotNull(ApplicationClass.nativeDownloadActivity)
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun yandexNativeAdIsBoundOnTheDownloadScreen() {
        ApplicationClass.booleansAds = BooleansAds(yandexAd = true)
        val ad = downloadAd()
        assertNotNull(ApplicationClass.yandexNativeDownload)
        assertEquals(View.VISIBLE, ad.visibility)
        assertTrue(ad.getChildAt(0) is com.yandex.mobile.ads.nativeads.NativeAdView)
    }

    @Test
    fun appLovinFullScreenAdGreetsTheReturnToTheListAndClosesAfterThreeSeconds() {
        ApplicationClass.booleansAds = BooleansAds(applovinAd = true)
        // The download screen loads the list's full-screen ad; the open screen's back returns.
        val download = start(DownloadActivity::class.java, detailToDownload(0))
        download.findViewById<View>(R.id.buttonNext)!!.performClick()
        val open = start(OpenActivity::class.java, shadowOf(download).nextStartedActivity)
        open.findViewById<View>(R.id.buttonBack)!!.performClick()
        val main = start(MainActivity::class.java, shadowOf(open).nextStartedActivity)

        val full = main.findViewById<FrameLayout>(R.id.viewAdsFull)!!
        assertEquals(View.VISIBLE, full.visibility)
        // closeAd must start hidden and only appear after the delay.
        assertEquals(View.GONE, main.findViewById<View>(R.id.closeAd)!!.visibility)
        // idleFor moves the main looper's clock forward three seconds and runs what was posted for
        // then, so the delayed reveal happens without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val close = main.findViewById<View>(R.id.closeAd)!!
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertEquals(View.GONE, full.visibility)
    }

    @Test
    fun appLovinFullScreenAdsOpenAdAndInterstitialsAreLoadedAheadOfTheirScreens() {
        // Each locale is paired with its own flag, en-rUS with applovinAd and ru-rRU with
        // applovinAdRus, so both AppLovin paths run through the same checks.
        val configurations = listOf("en-rUS" to BooleansAds(applovinAd = true), "ru-rRU" to BooleansAds(applovinAdRus = true))
        for ((qualifiers, flags) in configurations) {
            // Called by hand because @Before runs once per test, not once per loop round.
            forgetEarlierAds()
            RuntimeEnvironment.setQualifiers(qualifiers)
            ApplicationClass.booleansAds = flags
            val open = openFromDownload { download ->
                assertTrue(shownAd(download, R.id.viewAdsFullDown) is MaxNativeAdView)
                // Checked on the download screen, so both download interstitials must be ready
                // before the user taps anything there.
                assertTrue(ApplicationClass.appLovInterstitialAdDownload!!.isReady)
                assertTrue(ApplicationClass.appLovInterstitialAdDownloadBack!!.isReady)
            }
            assertTrue(shownAd(open, R.id.view_ads_open) is MaxNativeAdView)
            open.findViewById<View>(R.id.goBackEmpt)!!.performClick()
            // goBackEmpt on the open screen leads back to DownloadActivity, where the return ad
            // goes into viewAdsFullDownBack.
            val back = start(DownloadActivity::class.java, shadowOf(open).nextStartedActivity)
            assertTrue(shownAd(back, R.id.viewAdsFullDownBack) is MaxNativeAdView)
        }
    }

    @Test
    fun admobAndYandexOpenAdsAndInterstitialsAreLoadedAheadOfTheirScreens() {
        ApplicationClass.booleansAds = BooleansAds(admobAd = true)
        val admobOpen = openFromDownload()
        assertNotNull(ApplicationClass.adMobInterstitialAdAdDownload)
        assertNotNull(ApplicationClass.adMobInterstitialAdAdDownloadBack)
        // The !! on nativeOpenActivity fails first if it is null, so assertSame cannot pass on two
        // nulls.
        assertSame(ApplicationClass.nativeOpenActivity!!, (shownAd(admobOpen, R.id.view_ads_open) as NativeAdView).nativeAd)

        // The qualifier and flags apply to every screen started from here on; the AdMob fields
        // loaded above stay set and the checks below do not read them.
        RuntimeEnvironment.setQualifiers("ru-rRU")
        ApplicationClass.booleansAds = BooleansAds(yandexAd = true)
        val yandexOpen = openFromDownload()
        // isLoaded is used rather than a null check, because the Yandex interstitial is stored
        // before it loads.
        assertTrue(ApplicationClass.yandexInterstitialDownloadBack!!.isLoaded)
        assertNotNull(ApplicationClass.yandexNativeOpen)
        assertTrue(shownAd(yandexOpen, R.id.view_ads_open) is com.yandex.mobile.ads.nativeads.NativeAdView)
    }
}
