/*
 * Shows one downloadable item passed in through intent extras, lets the user save its file into
 * the public Downloads folder with DownloadManager, and then moves on to OpenActivity or back to
 * DetailActivity, showing ads on the way. onCreate picks an ad network by comparing the device
 * locale with six ru_* locale strings and reading the shared booleansAds flags. It then reads the
 * extras, sets the title and image, sets the button state from the file on disk, and wires the
 * download, next and back handlers. The shared countAds counter in ApplicationClass decides
 * whether a full-screen AppLovin native ad appears here (5 or 13), and it is reset when that ad
 * shows (2) and when the screen is left (7 forward, 11 back). The completion receiver registered
 * by downloadFile is released in onDestroy.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.bumptech.glide.Glide
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.adMobInterstitialAdAdDownload
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.adMobInterstitialAdAdDownloadBack
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.appLovInterstitialAdDownload
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.appLovInterstitialAdDownloadBack
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.booleansAds
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.countAds
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeAdDownload
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeAdDownloadFull
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeAdDownloadFullBack
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeAdLoaderDownload
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeAdLoaderDownloadFull
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeAdLoaderDownloadFullBack
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeAdLoaderMainFull
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeAdLoaderOpen
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeDownloadActivity
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.yandexInterstitialDownload
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.yandexInterstitialDownloadBack
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.yandexNativeDownload
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.yandexNativeDownloadTwo
import com.ralledor.dev.jetpackmodminecraftpe.databinding.ActivityDownloadBinding
import com.ralledor.dev.jetpackmodminecraftpe.databinding.AdYandexUnifiedBinding
import com.ralledor.dev.jetpackmodminecraftpe.databinding.AdYandexUnifiedDialogBinding
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import java.io.File
import java.util.Locale

class DownloadActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate and set as the content view. All button and text visibility changes in
     * checkFile and downloadFile go through it.
     */
    private lateinit var binding: ActivityDownloadBinding
    /**
     * Frame for the small native ad near the download controls. Depending on the chosen network,
     * it is filled by the AppLovin loader, the AdMob loader or bindNativeYandex.
     */
    private lateinit var viewAds: FrameLayout
    /**
     * bindNativeYandexDialog takes a parameter with this same name, so inside that method the name
     * refers to the parameter, not to this field.
     */
    lateinit var viewAdsNext: FrameLayout
    /**
     * Assigned only inside the delayed task of showMaxAdsFull, about three seconds after a full ad
     * is shown. Because it is lateinit, reading it before that task has run would throw.
     */
    private lateinit var viewClose: ImageView
    /**
     * Counterpart of viewClose for the back-variant full ad, assigned only inside
     * showMaxAdsFullBack's delayed task.
     */
    private lateinit var viewCloseBack: ImageView
    /**
     * Holds the Handler of the most recent full-ad close timer. Each showMaxAdsFull or
     * showMaxAdsFullBack call replaces it.
     */
    private var handler: Handler? = null
    /**
     * Null until downloadFile registers a receiver. onDestroy unregisters it only when it is
     * non-null, so a screen that never started a download unregisters nothing.
     */
    private var downloadReceiver: DownloadCompleteReceiver? = null
    /**
     * Creates the MAX native ad views from a layout id, renders the shared AppLovin native ads and
     * starts the MAX loads in createNativeAdLoader.
     */
    val applovinLoader = ApplovinLoader()
    /**
     * Starts the AdMob interstitial and native loads, shows the shared AdMob native ad in viewAds,
     * and shows the download interstitials from the next and back handlers.
     */
    val admobLoader = AdmobLoader()
    /**
     * Used only to start Yandex interstitial and native loads on the Russian-locale path.
     */
    private val yandexLoader = YandexLoader()

    /**
     * Order matters: the content view is set first, then the ad path is chosen, then the
     * full-screen ad is checked, and only after that are the extras read and the listeners set.
     * The "file" extra is required, because checkFile(file!!) throws without it. The next and back
     * handlers also assert link, name and nameRus, so a tap on either throws if one of those
     * extras is missing.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)

        // The bound layout replaces the layout set just before, so every later findViewById
        // searches the binding's root.
        binding = ActivityDownloadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Because the binding's root is the current content view, this lookup returns the same
        // view the binding holds under that id.
        viewAds = findViewById(R.id.view_ads_down)
        // Passed only to the AdMob native path, which inflates its own ad layout into viewAds.
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Locale.toString gives language and country joined by an underscore, for example "ru_RU".
        // A locale given only as "ru", or one with a script or variant added, produces a different
        // string, matches none of the six checks and takes the non-Russian path.
        val locale = resources.configuration.locale

        // Non-Russian path: AppLovin is tried before AdMob. Russian path: Yandex is tried before
        // applovinAdRus. Each flag is compared with == true, so a null flag counts as off, and if
        // every flag is off no small ad is shown.
        if (locale.toString() != "ru_RU" && locale.toString() != "ru_UA" &&
            locale.toString() != "ru_BY" && locale.toString() != "ru_KZ" &&
            locale.toString() != "ru_MD" && locale.toString() != "ru_KG") {
            if (booleansAds.applovinAd == true) {
                Log.e("APPLOVIN = ", "DOWNLOAD")
                // The native ad is rendered only when both the shared ad and its loader are
                // non-null. Otherwise viewAds is left as the layout defines it.
                nativeAdDownload?.let {
                    nativeAdLoaderDownload?.let {
                            it1 -> applovinLoader.showMaxAds(it1, viewAds, applovinLoader.createNativeAdView(R.layout.ad_unified, this@DownloadActivity), it)
                    }
                }
                // The mediation provider is set before initializeSdk. The ad already held is shown
                // at once, without waiting for initialization, while the callback starts new
                // loads.
                AppLovinSdk.getInstance(this).mediationProvider = "max"
                // When initialization completes, the callback runs onMaxSdkReadyOpen, which
                // creates the loaders and then loads them.
                AppLovinSdk.getInstance(this).initializeSdk { configuration: AppLovinSdkConfiguration? ->
                    onMaxSdkReadyOpen(
                        configuration
                    )
                }
            } else if (booleansAds.admobAd == true) {
                Log.e("ADMOB = ", "DOWNLOAD")
                // The interstitial loads are started before the native ad is shown, so they can
                // complete while the user reads this screen. The native ad is shown only if
                // nativeDownloadActivity is already non-null.
                loadAdInterstitialAdmobAd()
                loadAdInterstitialAdmobAdDetail()
                loadAdmobView()
                nativeDownloadActivity?.let { admobLoader.getAdmobNative(it, viewAds, inflater) }
            }
        } else {
            if (booleansAds.yandexAd == true) {
                Log.e("YANDEX = ", "DOWNLOAD")
                // Yandex path: starts three interstitial loads and a native load, then binds
                // whatever yandexNativeDownload holds right now into viewAds.
                loadAdInterstitialYandexAd()
                loadYandexView()
                bindNativeYandex()
            } else if (booleansAds.applovinAdRus == true) {
                // This is the same rendering as the non-Russian AppLovin branch, but the SDK
                // callback goes to onMaxSdkReadyMain instead.
                Log.e("APPLOVIN = ", "DOWNLOAD")
                nativeAdDownload?.let {
                    nativeAdLoaderDownload?.let { it1 ->
                        applovinLoader.showMaxAds(
                            it1,
                            viewAds,
                            applovinLoader.createNativeAdView(R.layout.ad_unified, this@DownloadActivity),
                            it
                        )
                    }
                }
                AppLovinSdk.getInstance(this).mediationProvider = "max"
                AppLovinSdk.getInstance(this).initializeSdk { configuration: AppLovinSdkConfiguration? ->
                    onMaxSdkReadyMain(
                        configuration
                    )
                }
            }
        }

        // A full-screen native ad is shown only when countAds is exactly 5 and an AppLovin flag
        // for the current locale group is on. AdMob and Yandex never show one here. showMaxAdsFull
        // sets countAds to 2, so a later countAds check on this screen does not fire again.
        if(countAds == 5) {
            if (locale.toString() != "ru_RU" && locale.toString() != "ru_UA" &&
                locale.toString() != "ru_BY" && locale.toString() != "ru_KZ" &&
                locale.toString() != "ru_MD" && locale.toString() != "ru_KG") {
                if (booleansAds.applovinAd == true) {
                    Log.e("APPLOVIN = ", "MAIN COUNT = 5")
                    // Both the ad and its loader must be non-null. The ad is rendered into the
                    // full-screen frame with the native_admob_start layout.
                    nativeAdDownloadFull?.let {
                        nativeAdLoaderDownloadFull?.let { it1 ->
                            showMaxAdsFull(
                                it1,
                                binding.viewAdsFullDown,
                                applovinLoader.createNativeAdView(
                                    R.layout.native_admob_start,
                                    this
                                ),
                                it
                            )
                        }
                    }
                }
            }else {
                if (booleansAds.applovinAdRus == true) {
                    Log.e("APPLOVIN = ", "MAIN COUNT = 5")
                    nativeAdDownloadFull?.let {
                        nativeAdLoaderDownloadFull?.let { it1 ->
                            showMaxAdsFull(
                                it1,
                                binding.viewAdsFullDown,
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

        // This is the back-variant full ad for countAds exactly 13. It uses its own frame, layout
        // and shared ad objects, and again sets countAds to 2 once shown.
        if(countAds == 13) {
            if (locale.toString() != "ru_RU" && locale.toString() != "ru_UA" &&
                locale.toString() != "ru_BY" && locale.toString() != "ru_KZ" &&
                locale.toString() != "ru_MD" && locale.toString() != "ru_KG") {
                if (booleansAds.applovinAd == true) {
                    Log.e("APPLOVIN = ", "MAIN COUNT = 13")
                    nativeAdDownloadFullBack?.let {
                        nativeAdLoaderDownloadFullBack?.let { it1 ->
                            showMaxAdsFullBack(
                                it1,
                                binding.viewAdsFullDownBack,
                                applovinLoader.createNativeAdView(
                                    R.layout.native_admob_start_back,
                                    this
                                ),
                                it
                            )
                        }
                    }
                }
            }else {
                if (booleansAds.applovinAdRus == true) {
                    Log.e("APPLOVIN = ", "MAIN COUNT = 13")
                    nativeAdDownloadFullBack?.let {
                        nativeAdLoaderDownloadFullBack?.let { it1 ->
                            showMaxAdsFullBack(
                                it1,
                                binding.viewAdsFullDownBack,
                                applovinLoader.createNativeAdView(
                                    R.layout.native_admob_start_back,
                                    this
                                ),
                                it
                            )
                        }
                    }
                }
            }
        }

        // Every extra may be null. link, name, nameRus and version are checked before a download
        // starts; descriptions and images are passed along unchecked.
        val image = intent.getStringExtra("image")
        val name = intent.getStringExtra("name")
        val nameRus = intent.getStringExtra("nameRus")
        val descriptionEn = intent.getStringExtra("descriptionEn")
        val descriptionRu = intent.getStringExtra("descriptionRu")
        val link = intent.getStringExtra("link")
        val file = intent.getStringExtra("file")
        val version = intent.getStringExtra("version")
        val imageInfo1 = intent.getStringExtra("imageInfo1")
        val imageInfo2 = intent.getStringExtra("imageInfo2")
        val imageInfo3 = intent.getStringExtra("imageInfo3")
        val imageInfo4 = intent.getStringExtra("imageInfo4")
        val imageInfo5 = intent.getStringExtra("imageInfo5")
        val imageInfo6 = intent.getStringExtra("imageInfo6")
        val imageInfo7 = intent.getStringExtra("imageInfo7")
        val imageInfo8 = intent.getStringExtra("imageInfo8")

        viewAds = findViewById(R.id.view_ads_down)

        if (locale.toString() != "ru_RU" && locale.toString() != "ru_UA" &&
            locale.toString() != "ru_BY" && locale.toString() != "ru_KZ" &&
            locale.toString() != "ru_MD" && locale.toString() != "ru_KG") {
            // The same six-locale test picks the English name or nameRus for the toolbar title.
            // With a Russian locale and no nameRus extra, the title is set to null.
            binding.customToolbarEmpty.postName.text = name
        } else {
            binding.customToolbarEmpty.postName.text = nameRus
        }

        // Glide loads through the application context and shows the progress placeholder until the
        // image arrives.
        Glide.with(applicationContext)
            .load(image)
            .placeholder(R.drawable.progress_animation)
            .into(binding.imageViewDown)
        // Sets the initial state. If the file already exists in Downloads, only the next button
        // and its text show. Otherwise only the download button and its text show.
        checkFile(file!!)

        // onCreate already runs on the main thread, so runOnUiThread runs this block at once.
        runOnUiThread {
            binding.buttonLink.setOnClickListener {
                // On API level 28 (P) and below, the click goes through checkPermission first. On
                // newer levels it calls downloadFile directly.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // If any of the four required extras is null, the click does nothing and the
                    // buttons stay as they are.
                    if (link != null && name != null && nameRus != null && version != null) {
                        checkPermission(
                            link,
                            file,
                            version,
                            name,
                            nameRus,
                            descriptionEn,
                            descriptionRu,
                            image,
                            imageInfo1,
                            imageInfo2,
                            imageInfo3,
                            imageInfo4,
                            imageInfo5,
                            imageInfo6,
                            imageInfo7,
                            imageInfo8
                        )
                    }
                } else {
                    if (link != null && name != null && nameRus != null && version != null) {
                        // downloadFile switches the UI to the loading state before it enqueues. If
                        // enqueue or registration throws, checkFile puts the buttons back to the
                        // state that matches the file on disk.
                        try {
                            downloadFile(
                                link,
                                file,
                                version,
                                name,
                                nameRus,
                                descriptionEn,
                                descriptionRu,
                                image,
                                imageInfo1,
                                imageInfo2,
                                imageInfo3,
                                imageInfo4,
                                imageInfo5,
                                imageInfo6,
                                imageInfo7,
                                imageInfo8
                            )
                        } catch (e: Exception) {
                            Log.e("Exception", "ну ёпт: ", e)
                            checkFile(file)
                        }

                    }
                }
            }
        }
        // Shown only while the file exists, per checkFile. The handler decides whether an
        // interstitial is shown and always leaves for OpenActivity.
        binding.buttonNext.setOnClickListener {
            onNextClicked(
                locale,
                link!!,
                file,
                name!!,
                nameRus!!,
                descriptionEn,
                descriptionRu,
                image,
                version,
                imageInfo1,
                imageInfo2,
                imageInfo3,
                imageInfo4,
                imageInfo5,
                imageInfo6,
                imageInfo7,
                imageInfo8,
                it
            )
        }
        // The toolbar back arrow returns to DetailActivity through the same kind of ad choice, and
        // goBackToDetailActivityIntent passes along every extra so that screen can be rebuilt.
        binding.customToolbarEmpty.goBackEmpt.setOnClickListener {
            onBackClicked(
                locale,
                link!!,
                file,
                name!!,
                nameRus!!,
                descriptionEn,
                descriptionRu,
                image,
                version,
                imageInfo1,
                imageInfo2,
                imageInfo3,
                imageInfo4,
                imageInfo5,
                imageInfo6,
                imageInfo7,
                imageInfo8,
                it
            )
        }
    }

    /**
     * Runs when AppLovin initialization finishes on the non-Russian path. onMaxSdkReadyMain, used
     * on the Russian path, runs the same two steps.
     */
    private fun onMaxSdkReadyOpen(configuration: AppLovinSdkConfiguration?) {
        // AppLovin SDK is initialized, start loading ads
        createNativeAdLoader()
        loadAdMax()
    }

    private fun onMaxSdkReadyMain(configuration: AppLovinSdkConfiguration?) {
        // AppLovin SDK is initialized, start loading ads
        createNativeAdLoader()
        loadAdMax()
    }

    /**
     * Uses the same locale and flag order as onCreate. Every branch ends in
     * goToOpenActivityIntent, so the user always reaches OpenActivity; the ad network only decides
     * whether an interstitial is shown as well.
     */
    private fun onNextClicked(locale: Locale, link: String, file: String, name: String, nameRus: String, descriptionEn: String?,
                              descriptionRu: String?, image: String?, version: String?, imageInfo1: String?, imageInfo2: String?,
                              imageInfo3: String?, imageInfo4: String?, imageInfo5: String?, imageInfo6: String?, imageInfo7: String?,
                              imageInfo8: String?, view: View){
        if (locale.toString() != "ru_RU" && locale.toString() != "ru_UA" &&
            locale.toString() != "ru_BY" && locale.toString() != "ru_KZ" &&
            locale.toString() != "ru_MD" && locale.toString() != "ru_KG") {
            if (booleansAds.applovinAd == true) {
                Log.e("APPLOVIN = ", "BTN NEXT")
                // A null interstitial makes the safe call yield null, which is not true, so this
                // check treats a missing ad the same as one that is not ready.
                if (appLovInterstitialAdDownload?.isReady == true) {
                    // Navigation is started and this activity finished before showAd is called, so
                    // the interstitial is shown while OpenActivity is opening.
                    goToOpenActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                    appLovInterstitialAdDownload?.showAd()
                } else {
                    goToOpenActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                }
            }else if (booleansAds.admobAd == true) {
                Log.e("ADMOB = ", "BTN NEXT")
                // The AdMob branch checks only that the shared interstitial is non-null, and then
                // leaves the showing to admobLoader with this activity passed as both arguments.
                if (adMobInterstitialAdAdDownload  != null) {
                    goToOpenActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                    admobLoader.showInterstitialDownload(this, this)
                } else {
                    goToOpenActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                }
            }else {
                // No network flag is on for this locale group, so the handler navigates without an
                // ad.
                goToOpenActivityIntent(
                    link,
                    file,
                    name,
                    nameRus,
                    descriptionEn,
                    descriptionRu,
                    image,
                    version,
                    imageInfo1,
                    imageInfo2,
                    imageInfo3,
                    imageInfo4,
                    imageInfo5,
                    imageInfo6,
                    imageInfo7,
                    imageInfo8
                )
            }
        } else {
            if (booleansAds.yandexAd == true) {
                Log.e("YANDEX = ", "BTN NEXT")
                // The Yandex interstitial must be both non-null and loaded. The !! on show relies
                // on this check having just passed.
                if (yandexInterstitialDownload != null && yandexInterstitialDownload?.isLoaded == true) {
                    goToOpenActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                    yandexInterstitialDownload!!.show()
                } else {
                    goToOpenActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                }
            } else if (booleansAds.applovinAdRus == true) {
                Log.e("APPLOVIN = ", "BTN NEXT")
                // The Russian-locale AppLovin branch reads the same appLovInterstitialAdDownload
                // as the non-Russian AppLovin branch.
                if (appLovInterstitialAdDownload?.isReady == true) {
                    goToOpenActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                    appLovInterstitialAdDownload?.showAd()
                } else {
                    goToOpenActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                }
            }else {
                goToOpenActivityIntent(
                    link,
                    file,
                    name,
                    nameRus,
                    descriptionEn,
                    descriptionRu,
                    image,
                    version,
                    imageInfo1,
                    imageInfo2,
                    imageInfo3,
                    imageInfo4,
                    imageInfo5,
                    imageInfo6,
                    imageInfo7,
                    imageInfo8
                )
            }
        }
    }

    /**
     * Mirrors onNextClicked step for step, but uses the back interstitials and always ends in
     * goBackToDetailActivityIntent instead of opening OpenActivity.
     */
    private fun onBackClicked(locale: Locale, link: String, file: String, name: String, nameRus: String, descriptionEn: String?,
                              descriptionRu: String?, image: String?, version: String?, imageInfo1: String?, imageInfo2: String?,
                              imageInfo3: String?, imageInfo4: String?, imageInfo5: String?, imageInfo6: String?, imageInfo7: String?,
                              imageInfo8: String?, view: View){
        if (locale.toString() != "ru_RU" && locale.toString() != "ru_UA" &&
            locale.toString() != "ru_BY" && locale.toString() != "ru_KZ" &&
            locale.toString() != "ru_MD" && locale.toString() != "ru_KG") {
            if (booleansAds.applovinAd == true) {
                Log.e("APPLOVIN = ", "BTN BACK")
                // Null or not-ready back interstitials fall through to plain navigation, the same
                // as on the next path.
                if (appLovInterstitialAdDownloadBack?.isReady == true) {
                    goBackToDetailActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                    appLovInterstitialAdDownloadBack?.showAd()
                } else {
                    goBackToDetailActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                }
            }else if (booleansAds.admobAd == true) {
                Log.e("ADMOB = ", "BTN BACK")
                // As on the next path, only a non-null check is made before admobLoader shows the
                // back interstitial.
                if (adMobInterstitialAdAdDownloadBack  != null) {
                    goBackToDetailActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                    admobLoader.showInterstitialDownloadBack(this, this)
                } else {
                    goBackToDetailActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                }
            }else {
                goBackToDetailActivityIntent(
                    link,
                    file,
                    name,
                    nameRus,
                    descriptionEn,
                    descriptionRu,
                    image,
                    version,
                    imageInfo1,
                    imageInfo2,
                    imageInfo3,
                    imageInfo4,
                    imageInfo5,
                    imageInfo6,
                    imageInfo7,
                    imageInfo8
                )
            }
        } else {
            if (booleansAds.yandexAd == true) {
                Log.e("YANDEX = ", "BTN BACK")
                // Both the null check and isLoaded must pass before the !! show call that follows.
                if (yandexInterstitialDownloadBack != null && yandexInterstitialDownloadBack?.isLoaded == true) {
                    goBackToDetailActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                    yandexInterstitialDownloadBack!!.show()
                } else {
                    goBackToDetailActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                }
            } else if (booleansAds.applovinAdRus == true) {
                Log.e("APPLOVIN = ", "BTN BACK")
                // Uses the same back interstitial as the non-Russian AppLovin branch.
                if (appLovInterstitialAdDownloadBack?.isReady == true) {
                    goBackToDetailActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                    appLovInterstitialAdDownloadBack?.showAd()
                } else {
                    goBackToDetailActivityIntent(
                        link,
                        file,
                        name,
                        nameRus,
                        descriptionEn,
                        descriptionRu,
                        image,
                        version,
                        imageInfo1,
                        imageInfo2,
                        imageInfo3,
                        imageInfo4,
                        imageInfo5,
                        imageInfo6,
                        imageInfo7,
                        imageInfo8
                    )
                }
            }else {
                goBackToDetailActivityIntent(
                    link,
                    file,
                    name,
                    nameRus,
                    descriptionEn,
                    descriptionRu,
                    image,
                    version,
                    imageInfo1,
                    imageInfo2,
                    imageInfo3,
                    imageInfo4,
                    imageInfo5,
                    imageInfo6,
                    imageInfo7,
                    imageInfo8
                )
            }
        }
    }

    /**
     * Called only on API level 28 and below. It requires the four non-null strings that the click
     * handler has already checked.
     */
    private fun checkPermission(
        link: String,
        file: String,
        version: String,
        name: String,
        nameRus: String,
        descriptionEn: String?,
        descriptionRu: String?,
        image: String?,
        imageInfo1: String?,
        imageInfo2: String?,
        imageInfo3: String?,
        imageInfo4: String?,
        imageInfo5: String?,
        imageInfo6: String?,
        imageInfo7: String?,
        imageInfo8: String?
    ) {
        // Without the write permission, the system dialog is requested with request code 1 and
        // downloadFile is not called in this branch, so the button state does not change.
        if(ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }else {
            // Same recovery as the direct path: on any exception, the buttons are reset from what
            // is actually on disk.
            try {
                downloadFile(
                    link,
                    file,
                    version,
                    name,
                    nameRus,
                    descriptionEn,
                    descriptionRu,
                    image,
                    imageInfo1,
                    imageInfo2,
                    imageInfo3,
                    imageInfo4,
                    imageInfo5,
                    imageInfo6,
                    imageInfo7,
                    imageInfo8
                )
            } catch (e: Exception) {
                Log.e("Exception", "ну ёпт: ", e)
                checkFile(file)
            }
        }
    }


    /**
     * Enqueues the item's file with DownloadManager and registers DownloadCompleteReceiver, whose
     * dialog moves on to OpenActivity once that one download reports completion.
     */
    private fun downloadFile(link: String, file: String, version: String, name: String, nameRus: String, descriptionEn: String?,
                             descriptionRu: String?, image: String?, imageInfo1: String?, imageInfo2: String?,
                             imageInfo3: String?, imageInfo4: String?, imageInfo5: String?, imageInfo6: String?, imageInfo7: String?,
                             imageInfo8: String?){
        // Loading state: only the progress button and the loading text stay visible until the
        // receiver's dialog takes over or checkFile runs again.
        binding.buttonLink.visibility = View.GONE
        binding.buttonNext.visibility = View.GONE
        binding.buttonDown.visibility = View.VISIBLE
        binding.textDown.visibility = View.GONE
        binding.textNext.visibility = View.GONE
        binding.textLoad.visibility = View.VISIBLE

        // The destination is the public Downloads folder under the name in file, which is the
        // exact path checkFile tests, so after completion a later checkFile reports the file as
        // present. Example: file "item.zip" is saved as Downloads/item.zip and checked at the same
        // path.
        val request = DownloadManager.Request(Uri.parse(link))
            .setTitle(file)
            .setDescription("studio.example")
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)

        // enqueue returns an id that is unique to this request; the receiver uses it to ignore
        // completion broadcasts for other downloads.
        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = manager.enqueue(request)

        // Shows the completion dialog for this one download, which then moves on to OpenActivity.
        val br = DownloadCompleteReceiver(
            downloadId, this, link, file, name, nameRus, descriptionEn, descriptionRu, image, version,
            imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8
        )
        // The filter limits the receiver to DownloadManager completion broadcasts. Other downloads
        // still reach it and are screened out by its id check.
        registerReceiver(br, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // Kept so that onDestroy can unregister the receiver.
        downloadReceiver = br
    }

    /**
     * Unregistering before super.onDestroy stops the receiver from outliving this activity. With
     * no download started, the field is null and nothing is unregistered.
     */
    override fun onDestroy() {
        downloadReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    private fun checkFile(file: String){
        val exists = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),file).exists()
        if (exists) {
            // Present: the next button and its text show, and the download and progress controls
            // are hidden.
            binding.buttonLink.visibility = View.GONE
            binding.buttonNext.visibility = View.VISIBLE
            binding.buttonDown.visibility = View.GONE
            binding.textNext.visibility = View.VISIBLE
            binding.textDown.visibility = View.GONE
            binding.textLoad.visibility = View.GONE
            Log.e("FILE","СОЗДАН")
        }else{
            // Absent: the download button and its text show, and the next and progress controls
            // are hidden.
            binding.buttonLink.visibility = View.VISIBLE
            binding.buttonNext.visibility = View.GONE
            binding.buttonDown.visibility = View.GONE
            binding.textNext.visibility = View.GONE
            binding.textDown.visibility = View.VISIBLE
            binding.textLoad.visibility = View.GONE
            Log.e("FILE","НИХУА")
        }
    }

    /**
     * Public, so it can be called from outside this class. It sets countAds to 7 before starting
     * OpenActivity, so the next screen sees that value.
     */
    fun goToOpenActivityIntent(
        link: String,
        file: String,
        name: String,
        nameRus: String,
        descriptionEn: String?,
        descriptionRu: String?,
        image: String?,
        version: String?,
        imageInfo1: String?,
        imageInfo2: String?,
        imageInfo3: String?,
        imageInfo4: String?,
        imageInfo5: String?,
        imageInfo6: String?,
        imageInfo7: String?,
        imageInfo8: String?
    ) {
        countAds = 7
        val intent = Intent(applicationContext, OpenActivity::class.java)
        // Copies all sixteen extras under the same keys onCreate reads, so OpenActivity gets the
        // item unchanged. Null values are put as null extras.
        intent.putExtra("image", image)
        intent.putExtra("name", name)
        intent.putExtra("nameRus", nameRus)
        intent.putExtra("descriptionEn", descriptionEn)
        intent.putExtra("descriptionRu", descriptionRu)
        intent.putExtra("link", link)
        intent.putExtra("file", file)
        intent.putExtra("version", version)
        intent.putExtra("imageInfo1", imageInfo1)
        intent.putExtra("imageInfo2", imageInfo2)
        intent.putExtra("imageInfo3", imageInfo3)
        intent.putExtra("imageInfo4", imageInfo4)
        intent.putExtra("imageInfo5", imageInfo5)
        intent.putExtra("imageInfo6", imageInfo6)
        intent.putExtra("imageInfo7", imageInfo7)
        intent.putExtra("imageInfo8", imageInfo8)
        // finish removes this screen from the back stack, so going back from OpenActivity does not
        // return here.
        startActivity(intent)
        finish()
    }

    private fun goBackToDetailActivityIntent(
        link: String,
        file: String,
        name: String,
        nameRus: String,
        descriptionEn: String?,
        descriptionRu: String?,
        image: String?,
        version: String?,
        imageInfo1: String?,
        imageInfo2: String?,
        imageInfo3: String?,
        imageInfo4: String?,
        imageInfo5: String?,
        imageInfo6: String?,
        imageInfo7: String?,
        imageInfo8: String?
    ) {
        // Sets countAds to 11 before starting DetailActivity, which distinguishes the back path
        // from the forward path's 7.
        countAds = 11
        val intentBack = Intent(applicationContext, DetailActivity::class.java)
        // Uses the same sixteen keys as the forward intent, so DetailActivity receives the item in
        // the same form it was passed here.
        intentBack.putExtra("image", image)
        intentBack.putExtra("name", name)
        intentBack.putExtra("nameRus", nameRus)
        intentBack.putExtra("descriptionEn", descriptionEn)
        intentBack.putExtra("descriptionRu", descriptionRu)
        intentBack.putExtra("link", link)
        intentBack.putExtra("file", file)
        intentBack.putExtra("version", version)
        intentBack.putExtra("imageInfo1", imageInfo1)
        intentBack.putExtra("imageInfo2", imageInfo2)
        intentBack.putExtra("imageInfo3", imageInfo3)
        intentBack.putExtra("imageInfo4", imageInfo4)
        intentBack.putExtra("imageInfo5", imageInfo5)
        intentBack.putExtra("imageInfo6", imageInfo6)
        intentBack.putExtra("imageInfo7", imageInfo7)
        intentBack.putExtra("imageInfo8", imageInfo8)
        // As on the forward path, this activity finishes right after starting the next one.
        startActivity(intentBack)
        finish()
    }

    /**
     * Runs before loadAdMax. loadAdMax skips each loader that is still null.
     */
    private fun createNativeAdLoader() {
        // Asks the AppLovin loader to prepare three loaders in turn. Each call gets this activity
        // as its context.
        applovinLoader.loadMainFull(this)
        applovinLoader.loadOpen(this)
        applovinLoader.loadDownloadFullBack(this)
    }

    /**
     * Starts three Yandex interstitial loads. This screen shows only the download interstitials,
     * which are read from the shared fields.
     */
    private fun loadAdInterstitialYandexAd() {
        yandexLoader.loadInterstitialOpenBackMain(this)
        yandexLoader.loadInterstitialOpen(this)
        yandexLoader.loadInterstitialDetail(this)
    }

    /**
     * Starts two AdMob interstitial loads through the shared loader.
     */
    private fun loadAdInterstitialAdmobAd() {
        admobLoader.loaderInterstitialAdOpen(this)
        admobLoader.loaderInterstitialAdOpenBackMain(this)
    }

    /**
     * A separate AdMob interstitial load, called right after the two above in onCreate.
     */
    private fun loadAdInterstitialAdmobAdDetail() {
        admobLoader.loaderInterstitialAdDetail(this)
    }

    /**
     * Starts the AdMob native load through admobLoader.
     */
    private fun loadAdmobView() {
        admobLoader.loaderUnitOpenActivity(this)
    }

    /**
     * Starts the Yandex native load through yandexLoader.
     */
    private fun loadYandexView() {
        yandexLoader.loadYandOpen(this)
    }

    /**
     * Each safe call skips a loader that is still null, so calling this before the loaders exist
     * loads nothing and does not throw.
     */
    private fun loadAdMax(){
        nativeAdLoaderMainFull?.loadAd()
        nativeAdLoaderOpen?.loadAd()
        nativeAdLoaderDownloadFullBack?.loadAd()
    }

    /**
     * Shows the frame at once, renders the ad into the given view, and swaps it in as the frame's
     * only child. The close icon appears after 3000 ms and hides the whole frame when tapped.
     * countAds is set to 2 so that the count-5 check does not match again until the counter is
     * changed.
     */
    private fun showMaxAdsFull(nLoader: MaxNativeAdLoader, vAds: FrameLayout, nAdV: MaxNativeAdView, nAd: MaxAd){
        countAds = 2
        vAds.visibility = View.VISIBLE
        // Handler() binds to the current thread's looper. This runs on the main thread, so the
        // delayed task also runs there and can touch views.
        handler = Handler().apply {
            postDelayed({
                // The close icon is looked up across the activity's views when the timer fires,
                // not when the ad is shown.
                viewClose = findViewById(R.id.closeAd)
                viewClose.visibility = View.VISIBLE
                viewClose.setOnClickListener {
                    vAds.visibility = View.GONE
                }
            }, 3000)
        }
        nLoader.render(nAdV, nAd)
        // Earlier children are removed first, so repeated calls leave exactly one ad view in the
        // frame.
        vAds.removeAllViews()
        vAds.addView(nAdV)
    }

    /**
     * Same flow as showMaxAdsFull for the back-variant frame, with its own close icon id. It also
     * sets countAds to 2.
     */
    private fun showMaxAdsFullBack(nLoader: MaxNativeAdLoader, vAds: FrameLayout, nAdV: MaxNativeAdView, nAd: MaxAd){
        countAds = 2
        vAds.visibility = View.VISIBLE
        handler = Handler().apply {
            postDelayed({
                viewCloseBack = findViewById(R.id.closeAdBack)
                viewCloseBack.visibility = View.VISIBLE
                viewCloseBack.setOnClickListener {
                    vAds.visibility = View.GONE
                }
            }, 3000)
        }
        nLoader.render(nAdV, nAd)
        vAds.removeAllViews()
        vAds.addView(nAdV)
    }

    /**
     * Maps each id in the Yandex layout to an ad role for NativeAdViewBinder, then binds
     * yandexNativeDownload and places the layout in viewAds.
     */
    @SuppressLint("InflateParams")
    private fun bindNativeYandex() {
        val nBinding = AdYandexUnifiedBinding.inflate(layoutInflater)
        val binder: NativeAdViewBinder = NativeAdViewBinder.Builder(nBinding.root)
            .setBodyView(
                nBinding.root
                    .findViewById(R.id.ad_bodyYandexMin)
            )
            .setCallToActionView(
                nBinding.root
                    .findViewById<Button>(R.id.ad_call_to_actionYandexMin)
            )
            .setDomainView(
                nBinding.root
                    .findViewById(R.id.ad_advertiserYandexMin)
            )
            .setFeedbackView(
                nBinding.root
                    .findViewById<AppCompatImageView>(R.id.feedbackYandexMin)
            )
            .setFaviconView(
                nBinding.root
                    .findViewById(R.id.ad_app_iconYandexMin)
            )
            .setMediaView(
                nBinding.root
                    .findViewById(R.id.ad_mediaMin)
            )
            .setSponsoredView(
                nBinding.root
                    .findViewById(R.id.ad_storeYandexMin)
            )
            .setTitleView(
                nBinding.root
                    .findViewById(R.id.ad_headlineYandexMin)
            )
            .build()
        // bindNativeAd throws NativeAdException when the binder does not meet the ad's needs. The
        // throw happens before visibility or children change, so on failure viewAds keeps its
        // previous state.
        try {
            yandexNativeDownload?.bindNativeAd(binder)
            // With a null ad nothing is bound and visibility is left unchanged, but the inflated
            // layout still replaces the frame's children.
            if (yandexNativeDownload != null) {
                viewAds.visibility = View.VISIBLE
            }
            viewAds.removeAllViews()
            viewAds.addView(nBinding.root)
        } catch (e: NativeAdException) {
            Log.e("Exception", "ну ёпт: ", e)
        }
    }

    /**
     * Same binding as bindNativeYandex, but it uses the dialog layout's ids and
     * yandexNativeDownloadTwo, and writes into the frame the caller passes in rather than viewAds.
     */
    @SuppressLint("InflateParams")
    fun bindNativeYandexDialog(viewAdsNext: FrameLayout) {
        val nBinding = AdYandexUnifiedDialogBinding.inflate(layoutInflater)
        val binder: NativeAdViewBinder = NativeAdViewBinder.Builder(nBinding.root)
            .setBodyView(
                nBinding.root
                    .findViewById(R.id.bodyDialog)
            )
            .setCallToActionView(
                nBinding.root
                    .findViewById<Button>(R.id.callDialog)
            )
            .setDomainView(
                nBinding.root
                    .findViewById(R.id.advertiserDialog)
            )
            .setFeedbackView(
                nBinding.root
                    .findViewById<AppCompatImageView>(R.id.fbDialog)
            )
            .setFaviconView(
                nBinding.root
                    .findViewById(R.id.iconDialog)
            )
            .setMediaView(
                nBinding.root
                    .findViewById(R.id.mediaDialog)
            )
            .setSponsoredView(
                nBinding.root
                    .findViewById(R.id.storeDialog)
            )
            .setTitleView(
                nBinding.root
                    .findViewById(R.id.headlineDialog)
            )
            .build()
        // As in bindNativeYandex, a NativeAdException from binding leaves the passed frame
        // unchanged. A null ad leaves its visibility alone but still replaces its children.
        try {
            yandexNativeDownloadTwo?.bindNativeAd(binder)
            if (yandexNativeDownloadTwo != null) {
                viewAdsNext.visibility = View.VISIBLE
            }
            viewAdsNext.removeAllViews()
            viewAdsNext.addView(nBinding.root)
        } catch (e: NativeAdException) {
            Log.e("Exception", "ну ёпт: ", e)
        }
    }


}
