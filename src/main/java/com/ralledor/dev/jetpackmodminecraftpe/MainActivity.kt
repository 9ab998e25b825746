/*
 * Shows a list of mods in a RecyclerView and opens DetailActivity for the tapped item, while
 * loading ads from one network chosen by the device locale and the flags in
 * ApplicationClass.booleansAds. For the listed Russian-speaking locales, Yandex or AppLovin is
 * used; for all other locales, AppLovin or AdMob. AppLovin loaders are started only inside the SDK
 * initialization callback. A one-time full-screen native AppLovin ad is shown when
 * ApplicationClass.countAds is 1, and the close button is revealed later through a Handler that
 * onDestroy clears. A popup menu offers rating, the developer's store page and sharing.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.gms.ads.AdView
import com.ralledor.dev.jetpackmodminecraftpe.databinding.ActivityMainBinding
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/**
 * Implements MaxAdViewAdListener so it can register itself on the AppLovin banner in
 * createBannerAd; every callback is empty, so load and display events are ignored.
 */
class MainActivity : AppCompatActivity(), MaxAdViewAdListener {

    /**
     * Assigned first in onCreate; every use of binding comes after that point.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * AdMob banner, created only by loadBanner on the AdMob path; it stays null on the other
     * paths, and onDestroy uses a safe call on it.
     */
    private var adView: AdView? = null
    private lateinit var modAdapter: ModAdapter
    /**
     * onOptionsItemSelected checks isInitialized before reading this, so an unassigned toggle
     * simply falls through to the default handling.
     */
    private lateinit var toggle: ActionBarDrawerToggle
    /**
     * Assigned only inside the delayed task posted by showMaxAdsFullBack.
     */
    private lateinit var viewClose: ImageView

    /**
     * Holds the delayed close-button task; onDestroy removes everything queued on it.
     */
    private var handler: Handler? = null


    //Yandex
    private var mBannerAdView: BannerAdView? = null
    /**
     * Width handed to AdSize.stickySize when building the Yandex banner.
     */
    private var bannerWidth = 400
    /**
     * Listener for the Yandex banner; every callback in BannerAdEventLogger is empty.
     */
    private val eventLogger = BannerAdEventLogger()

    //Managers
    private var adsManager = AdsManager()
    private var applovinLoader = ApplovinLoader()
    private var admobLoader = AdmobLoader()
    private var yandexLoader = YandexLoader()

    //Applovin
    private var adViewApplovin: MaxAdView? = null

    /**
     * The ad setup, connection check, full-screen ad, menu and list wiring all run in this order
     * on every creation, including the restart triggered by the no-internet dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Matching is on toString of the locale, which has the form language_COUNTRY, so "ru_RU"
        // matches but a bare "ru" or a country outside the six listed falls into the else branch.
        val configLocale = resources.configuration.locale
        if (configLocale.toString() == "ru_RU" || configLocale.toString() == "ru_UA" ||
            configLocale.toString() == "ru_BY" || configLocale.toString() == "ru_KZ" ||
            configLocale.toString() == "ru_MD" || configLocale.toString() == "ru_KG"
        ) {
            // Only the first true flag in the when runs, so when yandexAd and applovinAdRus are
            // both true only Yandex loads; if no flag is true, no ad network is started here.
            when {
                ApplicationClass.booleansAds.yandexAd == true -> {
                    Log.e("YANDEX = ", "MAIN")
                    // Yandex Ads
                    loadYandexView()
                    loadAdInterstitialYandexAd()
                    loadBannerYandex()
                }
                ApplicationClass.booleansAds.applovinAdRus == true -> {
                    Log.e("APPLOVIN = ", "MAIN")
                    //Applovin
                    AppLovinSdk.getInstance(this).mediationProvider = "max"
                    // The banner and native loaders are created only after the SDK reports
                    // initialization, because they depend on it.
                    AppLovinSdk.getInstance(this).initializeSdk {
                        createBannerAd()
                        createNativeAdLoader()
                        loadAdMax()
                        loadAdInterstitialApplovinAd()

                    }
                }
            }
        } else {
            // Outside the listed locales, applovinAd takes priority over admobAd in the same
            // first-match way.
            when {
                ApplicationClass.booleansAds.applovinAd == true -> {
                    Log.e("APPLOVIN = ", "MAIN")
                    //Applovin
                    AppLovinSdk.getInstance(this).mediationProvider = "max"
                    AppLovinSdk.getInstance(this).initializeSdk {
                        createBannerAd()
                        createNativeAdLoader()
                        loadAdMax()
                        loadAdInterstitialApplovinAd()


                    }
                }
                ApplicationClass.booleansAds.admobAd == true -> {
                    Log.e("ADMOB = ", "MAIN")
                    //Admob
                    loadAdmobView()
                    loadAdInterstitialAdmobAd()
                    loadBanner()
                }

            }
        }

        // Runs after the ad calls have been started, so ads may begin loading even when the
        // no-internet dialog then appears.
        checkConnection()

        // This block runs only while the counter is 1; showMaxAdsFullBack sets it to 2, so later
        // creations of this activity skip it unless the counter is reset elsewhere.
        if (ApplicationClass.countAds == 1) {
            when {

                // The locale test is repeated so that Russian locales depend on applovinAdRus and
                // all others on applovinAd; no Yandex or AdMob full-screen ad exists here.
                configLocale.toString() == "ru_RU" || configLocale.toString() == "ru_UA" ||
                        configLocale.toString() == "ru_BY" || configLocale.toString() == "ru_KZ" ||
                        configLocale.toString() == "ru_MD" || configLocale.toString() == "ru_KG" -> {
                    when {
                            ApplicationClass.booleansAds.applovinAdRus == true -> {
                                Log.e("APPLOVIN = ", "MAIN COUNT = 1")
                                // Both the stored ad and its loader must be non-null; if either is
                                // missing, nothing is shown and countAds stays at 1.
                                ApplicationClass.nativeAdMainFull?.let {
                                    ApplicationClass.nativeAdLoaderMainFull?.let { nativeAdLoader ->
                                        showMaxAdsFullBack(
                                            nativeAdLoader,
                                            binding.viewAdsFull,
                                            applovinLoader.createNativeAdView(
                                                R.layout.native_admob_start,
                                                this
                                            ),
                                            it
                                        )
                                    }
                                }

                            }
                        }



                        }

                        else -> {
                            when {
                                ApplicationClass.booleansAds.applovinAd == true -> {
                                    Log.e("APPLOVIN = ", "MAIN COUNT = 1")
                                    ApplicationClass.nativeAdMainFull?.let {
                                        ApplicationClass.nativeAdLoaderMainFull?.let { nativeAdLoader ->
                                            showMaxAdsFullBack(
                                                nativeAdLoader,
                                                binding.viewAdsFull,
                                                applovinLoader.createNativeAdView(
                                                    R.layout.native_admob_start,
                                                    this
                                                ),
                                                it
                                            )
                                        }
                                    }

                                }
                            }
                        }
                    }

        }

        val image: ImageView = findViewById(R.id.popup_menu2)
        // The menu is anchored to the image view, so it pops up next to it when that view is
        // tapped.
        val popupMenu = PopupMenu(this, image)
        popupMenu.inflate(R.menu.popup_menu)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.red -> {
                    rateUsNow()
                }
                R.id.yellow -> {
                    ourApps()
                }
                // Shares the store link built from this app's own package name as plain text
                // through the system chooser.
                R.id.green -> {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=$packageName"
                    )
                    sendIntent.type = "text/plain"
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.Share)))
                }
            }
            // Returns false for every item, reporting the click as not consumed; the action for
            // the item has already run by then.
            false

        }
        // setForceShowIcon exists only from API 29, so on older devices the menu shows without
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true)
        }
        image.setOnClickListener {
            popupMenu.show()
        }


//Navigation
        binding.rvPost.layoutManager = LinearLayoutManager(this)
        // Tells the RecyclerView that item changes will not alter its own size, so it can skip
        // relayout in that case.
        binding.rvPost.setHasFixedSize(true)
        modAdapter = ModAdapter(applicationContext, ApplicationClass.modList)
        binding.rvPost.adapter = modAdapter

        // Each field of the tapped item is passed as a separate extra, and DetailActivity must
        // read the same keys. The call to finish() removes this activity from the back stack, so
        // pressing back in the detail screen does not return here on its own.
        modAdapter.setOnItemClick {


            val intent = Intent(applicationContext, DetailActivity::class.java).apply {

                putExtra("image", it.image)
                putExtra("name", it.name)
                putExtra("nameRus", it.nameRus)
                putExtra("category", it.category)
                putExtra("descriptionEn", it.descriptionEn)
                putExtra("descriptionRu", it.descriptionRu)
                putExtra("link", it.link)
                putExtra("file", it.file)
                putExtra("version", it.version)
                putExtra("imageInfo1", it.imageInfo1)
                putExtra("imageInfo2", it.imageInfo2)
                putExtra("imageInfo3", it.imageInfo3)
                putExtra("imageInfo4", it.imageInfo4)
                putExtra("imageInfo5", it.imageInfo5)
                putExtra("imageInfo6", it.imageInfo6)
                putExtra("imageInfo7", it.imageInfo7)
                putExtra("imageInfo8", it.imageInfo8)

            }
            startActivity(intent)
            finish()




        }


    }

    /**
     * Lets the drawer toggle consume the home button first; any other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (::toggle.isInitialized && toggle.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null activeNetworkInfo means there is no active network. In that case a dialog appears
     * that cannot be dismissed by back or by tapping outside, and its button finishes and restarts
     * this activity with its own intent, so the whole of onCreate, including this check, runs
     * again.
     */
    private fun checkConnection() {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (manager.activeNetworkInfo == null) {
            val dialogView = View.inflate(this, R.layout.dialog_not_internet, null)

            val builder = AlertDialog.Builder(this).apply { setView(dialogView) }
            val dialog = builder.create()
            dialog.show()
            // The window exists only once the dialog is shown, so the transparent background is
            // applied after show().
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.setCancelable(false)
            val buttonInternet = dialogView.findViewById<Button>(R.id.btn_confirm_internet)
            buttonInternet.setOnClickListener {
                finish()
                startActivity(intent)
            }
        }
    }

    private fun rateUsNow() {
        val applicationId = packageName
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$applicationId")
        )

        var marketFound = false

        // Check if there is Google Play installed, if installed, open the link in Google Play
        val availableMarketApps =
            packageManager.queryIntentActivities(intent, 0)

        for (availableMarketApp in availableMarketApps) {
            if (availableMarketApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                val activityInfo = availableMarketApp.activityInfo
                val componentName = ComponentName(
                    activityInfo.applicationInfo.packageName,
                    activityInfo.name
                )
                // These flags open the store in its own task and bring it to the top rather than
                // stacking a new copy inside this app's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.component = componentName
                startActivity(intent)
                marketFound = true
                break
            }
        }

        if (!marketFound) {
            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$applicationId")
            )
            startActivity(webIntent)
        }
    }

    private fun ourApps() {
        val uri =
            Uri.parse("market://developer?id=ExampleStudio")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")
                )
            )
        }
    }

    //Applovin
    private fun createNativeAdLoader() {
        // Called only from the AppLovin initialization callback; loadAdMax, which runs right
        // after, reads the native loaders from ApplicationClass and skips any that are still null.
        applovinLoader.loadDetailFull(this)
        applovinLoader.loadDownload(this)
        applovinLoader.loadDownloadTwo(this)
        applovinLoader.loadDownloadFull(this)
    }

    /**
     * Preloads the two AppLovin interstitials; called from the initialization callback on both
     * AppLovin paths.
     */
    private fun loadAdInterstitialApplovinAd() {
        applovinLoader.loadInterstitialDownload(this)
        applovinLoader.loadInterstitialDownloadBack(this)
    }


    /**
     * Preloads the AdMob interstitials; called only on the non-Russian AdMob path.
     */
    private fun loadAdInterstitialAdmobAd() {
        admobLoader.loaderInterstitialAdDetail(this)
        admobLoader.loaderInterstitialAdDownload(this)
        admobLoader.loaderInterstitialAdDownloadBack(this)
    }

    /**
     * Preloads the Yandex interstitials; called only on the Russian-locale Yandex path.
     */
    private fun loadAdInterstitialYandexAd() {
        yandexLoader.loadInterstitialDetail(this)
        yandexLoader.loadInterstitialDownloadBack(this)
    }

    /**
     * Starts the Yandex native ads used on the download screens.
     */
    private fun loadYandexView() {
        yandexLoader.loadYandDownload(this)
        yandexLoader.loadYandDownloadTwo(this)
    }

    /**
     * Starts the AdMob native ads used on the download screens.
     */
    private fun loadAdmobView() {
        admobLoader.loaderUnitDownloadActivity(this)
        admobLoader.loaderUnitDownloadActivityTwo(this)
    }

    private fun loadAdMax() {
        // The detail loader goes through applovinLoader, while the download loaders load
        // directly. Any loader that is still null is skipped.
        ApplicationClass.nativeAdLoaderDetailFull?.let {
            applovinLoader.loadAdMax(it)
        }
        ApplicationClass.nativeAdLoaderDownload?.loadAd()
        ApplicationClass.nativeAdLoaderDownloadTwo?.loadAd()
        ApplicationClass.nativeAdLoaderDownloadFull?.loadAd()
    }

    /**
     * A new AdView is created on every call. If bannerAds is null nothing loads, and any exception
     * from the ads manager is logged instead of crashing onCreate.
     */
    private fun loadBanner() {
        val adContainer = findViewById<FrameLayout>(R.id.bannerContainer)
        adView = AdView(this)
        try {
            ApplicationClass.ads.bannerAds?.let {
                adsManager.loadBanner(this, adContainer, adView!!, it)
            }
        } catch (e: Exception) {
            Log.e("Exception", "ну ёпт: ", e)
        }
    }

    /**
     * Fills the full-screen container with an already-loaded native ad, and three seconds later
     * reveals a close button that hides the container.
     */
    private fun showMaxAdsFullBack(
        nLoader: MaxNativeAdLoader,
        vAds: FrameLayout,
        nAdV: MaxNativeAdView,
        nAd: MaxAd
    ) {
        // Set before rendering so that the check in onCreate will not show this ad again.
        ApplicationClass.countAds = 2
        vAds.visibility = View.VISIBLE
        // The no-argument Handler posts to the looper of the current thread, which is the main
        // thread here because onCreate calls this method.
        handler = Handler()
        // The close button appears only after 3000 ms; if the activity is destroyed before then,
        // onDestroy removes this task.
        handler?.postDelayed({
            viewClose = findViewById(R.id.closeAd)
            viewClose.visibility = View.VISIBLE
            viewClose.setOnClickListener {
                vAds.visibility = View.GONE
            }
        }, 3000)

        nLoader.render(nAdV, nAd)

        // Clears earlier children so that only the freshly rendered ad view sits in the container.
        vAds.removeAllViews()
        vAds.addView(nAdV)
    }

    //Yandex

    private fun loadBannerYandex() {
        // Uses the banner view from the binding, so this must run after the binding is set, as it
        // does in onCreate.
        mBannerAdView = binding.bannerAdView

        mBannerAdView!!.setAdUnitId(ApplicationClass.bannerYandexAds)
        // Set the ad size
        mBannerAdView!!.setAdSize(AdSize.stickySize(bannerWidth))


        // Set an event listener
        mBannerAdView!!.setBannerAdEventListener(eventLogger)

        // Create the ad request and load the ad
        val request: AdRequest = AdRequest.Builder().build()
        mBannerAdView!!.loadAd(request)
    }

    /**
     * The MaxAdViewAdListener callbacks from here to onAdCollapsed are all empty; banner events
     * change nothing in this activity.
     */
    override fun onAdLoaded(ad: MaxAd) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }

    /**
     * Pending handler tasks are removed first so the close-button task cannot touch views after
     * destruction; each banner is destroyed only if it was created.
     */
    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        adViewApplovin?.destroy()
        adView?.destroy()
        mBannerAdView?.destroy()
        super.onDestroy()
    }


    //Applovin
    private fun createBannerAd() {
        adViewApplovin = MaxAdView(ApplicationClass.bannerApplovin, this)
        adViewApplovin?.setListener(this)

        // Calculate the adaptive ad size.
        val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(this).height
        val heightPx = AppLovinSdkUtils.dpToPx(this, heightDp)
        adViewApplovin?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)

        // Both the extra parameter and the local width of 700 are passed to the SDK to request an
        // adaptive banner of that width.
        adViewApplovin?.setExtraParameter("adaptive_banner", "true")

        adViewApplovin?.setLocalExtraParameter("adaptive_banner_width",700)
        adViewApplovin!!.adFormat.getAdaptiveSize(700, this).height
        // The banner is added to the applovinBanner container before loadAd, so it appears there
        // once the ad arrives.
        val rootView = findViewById<ViewGroup>(R.id.applovinBanner)
        rootView.addView(adViewApplovin)

        adViewApplovin?.loadAd()
    }

    /**
     * Exists only to satisfy setBannerAdEventListener; all six callbacks ignore their events.
     */
    private inner class BannerAdEventLogger : BannerAdEventListener {
        override fun onAdLoaded() {}
        override fun onAdFailedToLoad(error: AdRequestError) {}
        override fun onAdClicked() {}
        override fun onLeftApplication() {}
        override fun onReturnedToApplication() {}
        override fun onImpression(impressionData: ImpressionData?) {}
    }

}
