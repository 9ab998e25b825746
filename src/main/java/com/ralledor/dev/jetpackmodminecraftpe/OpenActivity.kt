/*
 * Shows the final screen for one item and its native ad. onCreate first raises a stored view
 * counter. It then chooses an ad network from the device locale and the
 * ApplicationClass.booleansAds flags, and places an already loaded native ad from ApplicationClass
 * into the view_ads_open frame. The item's fields arrive as string extras and are passed on by the
 * back controls. The open button hands the downloaded file to Minecraft through a URI. Each back
 * control sets ApplicationClass.countAds, starts the next activity and finishes this one, and in
 * some branches it then shows an interstitial held in ApplicationClass.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.ralledor.dev.jetpackmodminecraftpe.databinding.ActivityOpenBinding
import com.ralledor.dev.jetpackmodminecraftpe.databinding.AdUnifiedBinding
import com.ralledor.dev.jetpackmodminecraftpe.databinding.AdYandexUnifiedBinding
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

/**
 * Last screen for one item: shows a native ad, titles the item by locale, opens its downloaded
 * file in Minecraft, and returns either to DownloadActivity with the same extras or to
 * MainActivity.
 */
class OpenActivity : AppCompatActivity() {

    /**
     * Holds the "Count" preferences file. It is assigned in initCountView, which onCreate runs
     * before any ad code reads countViewOpen.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var binding: ActivityOpenBinding
    /**
     * The frame that receives whichever native ad view is built. It is assigned in onCreate before
     * the ad branch runs, because bindNativeYandex uses this field directly.
     */
    private lateinit var viewAds: FrameLayout
    /**
     * Helpers used here to build the AppLovin view, show AdMob interstitials, fill the AdMob
     * native layout and load a Yandex interstitial.
     */
    private var applovinLoader = ApplovinLoader()
    private var admobLoader = AdmobLoader()
    private var loadAd = LoadAd()
    private var yandexLoader = YandexLoader()

    /**
     * Holds the stored open count plus one after initCountView. Each native ad method shows a fake
     * view when this value is divisible by 4. Example: stored 3 gives 4, so the fake view is
     * shown; stored 4 gives 5, so it stays hidden.
     */
    private var countViewOpen = 2

    /**
     * The steps run in this order because the ad methods read countViewOpen and viewAds, so both
     * must be set before the locale branch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open)
        // This binding replaces the layout set just above as the content view. The click listeners
        // below attach to this binding's views, so its root must be the one on screen.
        binding = ActivityOpenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initCountView()
        viewAds = findViewById(R.id.view_ads_open)


        // The locale tests compare the language_COUNTRY string. A bare "ru" locale with no
        // country, or any country not listed, takes the non-Yandex branch.
        val locale = resources.configuration.locale
        // This inflater is used only by the AdMob native path.
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater


        // Russian-speaking locales use a separate ad network setup
        if (locale.toString() == "ru_RU" || locale.toString() == "ru_UA" || locale.toString() == "ru_BY" || locale.toString() == "ru_KZ" || locale.toString() == "ru_MD" || locale.toString() == "ru_KG") {
            // Each flag is a nullable Boolean compared with true, so a null flag counts as off.
            // The Yandex path starts loading an interstitial and binds the stored Yandex native
            // ad.
            if (ApplicationClass.booleansAds.yandexAd == true) {
                Log.e("YANDEX = ", "OPEN")
                loadAdInterstitialYandexAd()
                bindNativeYandex()
            } else if (ApplicationClass.booleansAds.applovinAdRus == true) {
                Log.e("APPLOVIN = ", "OPEN")
                // The ad is rendered only when both the loaded ad and its loader exist. Otherwise
                // the frame is left untouched and nothing is shown.
                if (ApplicationClass.nativeAdOpen != null && ApplicationClass.nativeAdLoaderOpen != null) {
                    showMaxAds(
                        ApplicationClass.nativeAdLoaderOpen!!,
                        viewAds,
                        applovinLoader.createNativeAdView(R.layout.ad_unified, this),
                        ApplicationClass.nativeAdOpen!!
                    )
                }
            }
        } else {
            if (ApplicationClass.booleansAds.applovinAd == true) {
                Log.e("APPLOVIN = ", "OPEN")
                if (ApplicationClass.nativeAdOpen != null && ApplicationClass.nativeAdLoaderOpen != null) {
                    showMaxAds(
                        ApplicationClass.nativeAdLoaderOpen!!,
                        viewAds,
                        applovinLoader.createNativeAdView(R.layout.ad_unified, this),
                        ApplicationClass.nativeAdOpen!!
                    )
                }
            } else if (ApplicationClass.booleansAds.admobAd == true) {
                Log.e("ADMOB = ", "OPEN")
                // If no AdMob native ad has been stored for this screen, no ad is added to the
                // frame.
                if (ApplicationClass.nativeOpenActivity != null) {
                    getAdmobNative(
                        ApplicationClass.nativeOpenActivity!!,
                        viewAds,
                        inflater
                    )
                }

            }
        }


        // Any extra may be null. However, both back handlers force-unwrap link, file and name, so
        // these three must be present or pressing the toolbar back control throws.
        val image: String? = intent.getStringExtra("image")
        val name: String? = intent.getStringExtra("name")
        val nameRus: String? = intent.getStringExtra("nameRus")
        val descriptionEn: String? = intent.getStringExtra("descriptionEn")
        val descriptionRu: String? = intent.getStringExtra("descriptionRu")
        val link: String? = intent.getStringExtra("link")
        val file: String? = intent.getStringExtra("file")
        val version: String? = intent.getStringExtra("version")
        val imageInfo1: String? = intent.getStringExtra("imageInfo1")
        val imageInfo2: String? = intent.getStringExtra("imageInfo2")
        val imageInfo3: String? = intent.getStringExtra("imageInfo3")
        val imageInfo4: String? = intent.getStringExtra("imageInfo4")
        val imageInfo5: String? = intent.getStringExtra("imageInfo5")
        val imageInfo6: String? = intent.getStringExtra("imageInfo6")
        val imageInfo7: String? = intent.getStringExtra("imageInfo7")
        val imageInfo8: String? = intent.getStringExtra("imageInfo8")

        viewAds = findViewById(R.id.view_ads_open)



        // The title uses the same locale test as the ad choice: Russian-locale devices get
        // nameRus, all others get name. Either may be null, which leaves the title empty.
        if (locale.toString() == "ru_RU" || locale.toString() == "ru_UA" || locale.toString() == "ru_BY" || locale.toString() == "ru_KZ" || locale.toString() == "ru_MD" || locale.toString() == "ru_KG") {
            binding.customToolbarEmpty.postName.text = nameRus
        } else {
            binding.customToolbarEmpty.postName.text = name
        }

        runOnUiThread {
            binding.buttonOpen.setOnClickListener {
                try {
                    val sendIntent = Intent(Intent.ACTION_VIEW)
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context, not from this activity.
                    sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    sendIntent.type = "file/*"
                    val dirDownload =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            .toString() + "/" + file
                    sendIntent.data = Uri.parse( "minecraft://?import=" + dirDownload)
                    applicationContext.startActivity(sendIntent)
                } catch (e: Exception) {
                    val alertView: View = View.inflate(this, R.layout.dialog_not_app, null)
                    val builder = AlertDialog.Builder(this)
                    builder.setView(alertView)
                    val dialog = builder.create()
                    // The show call is posted to the main looper, so it runs after this handler
                    // returns. The background and cancel settings on the next lines therefore
                    // apply before the dialog appears.
                    Handler(Looper.getMainLooper()).post { dialog.show() }
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    // Because the dialog is not cancelable, back presses and outside taps do
                    // nothing; only its OK button closes it.
                    dialog.setCancelable(false)
                    val btn_ok: Button = alertView.findViewById(R.id.btn_ok_app)
                    btn_ok.setOnClickListener { dialog.dismiss() }
                }
            }
        }

        // Every branch ends in goToMain. An interstitial is shown only in two cases: the Yandex
        // branch when yandexInterstitialOpenBackMain reports loaded, and the AdMob branch when
        // adMobInterstitialAdAdOpenBackMain is non-null. In both, the show call comes after
        // MainActivity has been started and this activity finished.
        binding.buttonBack.setOnClickListener {
            if (locale.toString() == "ru_RU" || locale.toString() == "ru_UA" || locale.toString() == "ru_BY" || locale.toString() == "ru_KZ" || locale.toString() == "ru_MD" || locale.toString() == "ru_KG") {
                if (ApplicationClass.booleansAds.yandexAd == true) {
                    if (ApplicationClass.yandexInterstitialOpenBackMain != null) {
                        if (ApplicationClass.yandexInterstitialOpenBackMain?.isLoaded() != null) {
                            if (ApplicationClass.yandexInterstitialOpenBackMain!!.isLoaded() == true) {
                                goToMain()
                                ApplicationClass.yandexInterstitialOpenBackMain!!.show()
                            } else {
                                goToMain()
                            }
                        } else {
                            goToMain()
                        }
                    } else {
                        goToMain()
                    }
                } else if (ApplicationClass.booleansAds.applovinAdRus == true) {
                    goToMain()
                } else {
                    goToMain()
                }
            } else {
                if (ApplicationClass.booleansAds.applovinAd == true) {
                    goToMain()
                } else if (ApplicationClass.booleansAds.admobAd == true) {
                    if (ApplicationClass.adMobInterstitialAdAdOpenBackMain != null) {
                        goToMain()
                        admobLoader.showInterstitialOpenBackMain(this, this)
                    } else {
                        goToMain()
                    }
                } else {
                    goToMain()
                }
            }
        }

        // Follows the same locale and flag tree as the back button. It returns to DownloadActivity
        // with every extra, and uses the yandexInterstitialOpen and adMobInterstitialAdAdOpen ads
        // instead of the BackMain ones.
        binding.customToolbarEmpty.goBackEmpt.setOnClickListener {

            if (locale.toString() == "ru_RU" || locale.toString() == "ru_UA" || locale.toString() == "ru_BY" || locale.toString() == "ru_KZ" || locale.toString() == "ru_MD" || locale.toString() == "ru_KG") {
                if (ApplicationClass.booleansAds.yandexAd == true) {
                    if (ApplicationClass.yandexInterstitialOpen != null) {
                        if (ApplicationClass.yandexInterstitialOpen?.isLoaded() != null) {
                            if (ApplicationClass.yandexInterstitialOpen!!.isLoaded() == true) {
                                goBackToDownloadActivityIntent(
                                    link!!, file!!, name!!, nameRus, descriptionEn, descriptionRu, image, version,
                                    imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5,
                                    imageInfo6, imageInfo7, imageInfo8
                                )
                                ApplicationClass.yandexInterstitialOpen!!.show()
                            } else {
                                goBackToDownloadActivityIntent(
                                    link!!, file!!, name!!, nameRus, descriptionEn, descriptionRu, image, version,
                                    imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5,
                                    imageInfo6, imageInfo7, imageInfo8
                                )
                            }
                        } else {
                            goBackToDownloadActivityIntent(
                                link!!, file!!, name!!, nameRus, descriptionEn, descriptionRu, image, version,
                                imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5,
                                imageInfo6, imageInfo7, imageInfo8
                            )
                        }
                    } else {
                        goBackToDownloadActivityIntent(
                            link!!, file!!, name!!, nameRus,
                            descriptionEn, descriptionRu, image, version,
                            imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5,
                            imageInfo6, imageInfo7, imageInfo8
                        )
                    }
                } else if (ApplicationClass.booleansAds.applovinAdRus == true) {
                    goBackToDownloadActivityIntent(
                        link!!, file!!, name!!, nameRus,
                        descriptionEn, descriptionRu, image, version,
                        imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5,
                        imageInfo6, imageInfo7, imageInfo8
                    )
                } else {
                    goBackToDownloadActivityIntent(
                        link!!, file!!, name!!, nameRus, descriptionEn, descriptionRu, image, version,
                        imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5,
                        imageInfo6, imageInfo7, imageInfo8
                    )
                }
            } else {
                if (ApplicationClass.booleansAds.applovinAd == true) {
                    goBackToDownloadActivityIntent(
                        link!!, file!!, name!!, nameRus, descriptionEn, descriptionRu, image, version,
                        imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5,
                        imageInfo6, imageInfo7, imageInfo8
                    )
                } else if (ApplicationClass.booleansAds.admobAd == true) {
                    // Only the null check is made here. Whether the ad is actually shown is left
                    // to admobLoader.showInterstitialOpen, which runs after navigation has
                    // started.
                    if (ApplicationClass.adMobInterstitialAdAdOpen != null) {
                        goBackToDownloadActivityIntent(
                            link!!, file!!, name!!, nameRus, descriptionEn, descriptionRu, image, version,
                            imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5,
                            imageInfo6, imageInfo7, imageInfo8
                        )
                        admobLoader.showInterstitialOpen(this, this)
                    } else {
                        goBackToDownloadActivityIntent(
                            link!!, file!!, name!!, nameRus, descriptionEn, descriptionRu, image, version,
                            imageInfo1, imageInfo2, imageInfo3, imageInfo4, imageInfo5,
                            imageInfo6, imageInfo7, imageInfo8
                        )
                    }
                } else {
                    goBackToDownloadActivityIntent(
                        link!!, file!!,
                        name!!, nameRus,
                        descriptionEn, descriptionRu,
                        image, version,
                        imageInfo1, imageInfo2,
                        imageInfo3, imageInfo4,
                        imageInfo5, imageInfo6,
                        imageInfo7, imageInfo8
                    )
                }
            }
        }

    }

    /**
     * Makes the frame visible, then inflates a fresh ad_unified layout; the local binding shadows
     * the activity's binding field. It fills that layout from the AdMob ad through loadAd, and
     * clears the frame before adding it, so the frame holds only this one ad view.
     */
    private fun getAdmobNative(
        nativeAd: NativeAd,
        viewAds: FrameLayout,
        layoutInflater: LayoutInflater
    ) {
        viewAds.visibility = View.VISIBLE
        val binding = AdUnifiedBinding.inflate(layoutInflater)
        // The same every-fourth-open rule as the other native paths, applied here to the AdMob
        // layout's fake view.
        if (countViewOpen % 4 == 0) {
            binding.root.findViewById<View>(R.id.fakeViewAdUnified).visibility =
                View.VISIBLE
        }
        loadAd.populateNativeAdView(nativeAd, binding)
        viewAds.removeAllViews()
        viewAds.addView(binding.root)
    }

    /**
     * Renders an AppLovin native ad into the prepared view and swaps it into the frame. The fake
     * view is made visible before render, so its state is already set when the view is added.
     */
    private fun showMaxAds(
        nLoader: MaxNativeAdLoader,
        vAds: FrameLayout,
        nAdV: MaxNativeAdView,
        nAd: MaxAd
    ) {
        if (countViewOpen % 4 == 0) {
            nAdV.findViewById<View>(R.id.fakeViewAdUnified).visibility =
                View.VISIBLE
        }
        vAds.visibility = View.VISIBLE
        // render fills nAdV with the contents of nAd. It must run before addView so the frame
        // never shows an empty template.
        nLoader.render(nAdV, nAd)
        vAds.removeAllViews()
        vAds.addView(nAdV)
    }

    /**
     * Inflates the Yandex layout and maps its text, button, icon, media and feedback views to ad
     * asset roles through NativeAdViewBinder. It then binds the stored Yandex native ad to those
     * views.
     */
    private fun bindNativeYandex() {
        val binding = AdYandexUnifiedBinding.inflate(layoutInflater)
        if (countViewOpen % 4 == 0) {
            binding.root.findViewById<View>(R.id.fakeViewAdYa).visibility = View.VISIBLE
        }
        val viewBinder: NativeAdViewBinder = NativeAdViewBinder.Builder(binding.root)
            .setBodyView(binding.root.findViewById<TextView>(R.id.ad_bodyYandexMin))
            .setCallToActionView(binding.root.findViewById<Button>(R.id.ad_call_to_actionYandexMin))
            .setDomainView(binding.root.findViewById<TextView>(R.id.ad_advertiserYandexMin))
            .setFeedbackView(binding.root.findViewById<AppCompatImageView>(R.id.feedbackYandexMin))
            .setFaviconView(binding.root.findViewById<ImageView>(R.id.ad_app_iconYandexMin))
            .setMediaView(binding.root.findViewById<MediaView>(R.id.ad_mediaMin))
            .setSponsoredView(binding.root.findViewById<TextView>(R.id.ad_storeYandexMin))
            .setTitleView(binding.root.findViewById<TextView>(R.id.ad_headlineYandexMin))
            .build()
        try {
            // With no stored ad, the safe call skips binding. The frame then stays at its current
            // visibility, but the unbound layout is still placed in it.
            ApplicationClass.yandexNativeOpen?.bindNativeAd(viewBinder)
            if (ApplicationClass.yandexNativeOpen != null) {
                viewAds.visibility = View.VISIBLE
            }
            viewAds.removeAllViews()
            viewAds.addView(binding.root)
        } catch (error: NativeAdException) {
            Log.e("Exception", "ну ёпт: ", error)
        }
    }

    /**
     * Reads "countView" with a default of 2, adds one and stores the result. On first open the
     * value becomes 3, and opens reaching 4, 8, 12 show the fake ad view.
     */
    private fun initCountView() {
        sharedPreferences = getSharedPreferences("Count", MODE_PRIVATE)
        countViewOpen = sharedPreferences.getInt("countView", 2)
        countViewOpen++
        val editor = sharedPreferences.edit()
        editor.putInt("countView", countViewOpen)
        // apply writes to disk in the background but updates the in-memory preferences at once.
        // The read on the next line therefore returns the value just stored.
        editor.apply()
        countViewOpen = sharedPreferences.getInt("countView", 2)
    }

    /**
     * Sets ApplicationClass.countAds to 13, while goToMain sets it to 1. It then returns to
     * DownloadActivity, copying each of the sixteen fields back under the key it arrived with.
     */
    private fun goBackToDownloadActivityIntent(
        link: String,
        file: String,
        name: String,
        nameRus: String?,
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
        ApplicationClass.countAds = 13
        val downloadIntent = Intent(applicationContext, DownloadActivity::class.java)

        downloadIntent.putExtra("image", image)
        downloadIntent.putExtra("name", name)
        downloadIntent.putExtra("nameRus", nameRus)
        downloadIntent.putExtra("descriptionEn", descriptionEn)
        downloadIntent.putExtra("descriptionRu", descriptionRu)
        downloadIntent.putExtra("link", link)
        downloadIntent.putExtra("file", file)
        downloadIntent.putExtra("version", version)
        downloadIntent.putExtra("imageInfo1", imageInfo1)
        downloadIntent.putExtra("imageInfo2", imageInfo2)
        downloadIntent.putExtra("imageInfo3", imageInfo3)
        downloadIntent.putExtra("imageInfo4", imageInfo4)
        downloadIntent.putExtra("imageInfo5", imageInfo5)
        downloadIntent.putExtra("imageInfo6", imageInfo6)
        downloadIntent.putExtra("imageInfo7", imageInfo7)
        downloadIntent.putExtra("imageInfo8", imageInfo8)

        startActivity(downloadIntent)
        // Finishing after the start removes this screen from the back stack, so backing out of
        // DownloadActivity does not return here.
        finish()
    }

    /**
     * Resets ApplicationClass.countAds to 1 before starting MainActivity. It then finishes this
     * activity so it does not stay beneath MainActivity.
     */
    private fun goToMain() {
        ApplicationClass.countAds = 1
        val mainIntent = Intent(applicationContext, MainActivity::class.java)
        startActivity(mainIntent)
        finish()
    }

    /**
     * Called only from the Yandex branch of onCreate. It passes this activity to
     * yandexLoader.loadInterstitialDownload.
     */
    private fun loadAdInterstitialYandexAd() {
        yandexLoader.loadInterstitialDownload(this)
    }

}
