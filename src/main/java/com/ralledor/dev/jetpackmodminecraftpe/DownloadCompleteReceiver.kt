/*
 * Shows a confirmation dialog when one specific DownloadManager download finishes, fills an ad
 * slot inside it, and opens the item screen with the stored fields when the user taps confirm.
 * onReceive checks the broadcast id and inflates the dialog layout. It stores the ad container on
 * DownloadActivity as viewAdsNext, then picks one ad network from the shared booleansAds flags and
 * the device locale. The same locale test is repeated in the click listener to choose which
 * interstitial, if any, runs after goToOpenActivityIntent. The ad objects nativeAdDownloadTwo,
 * nativeAdLoaderDownloadTwo, nativeDownloadActivityTwo and the interstitials are ApplicationClass
 * companion state, which this file reads but never assigns.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog

import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.adMobInterstitialAdAdDownload
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.appLovInterstitialAdDownload
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.booleansAds
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeAdDownloadTwo
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeAdLoaderDownloadTwo
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.nativeDownloadActivityTwo
import com.ralledor.dev.jetpackmodminecraftpe.ApplicationClass.Companion.yandexInterstitialDownload

/**
 * Tied to a single DownloadManager id (downloadId). It holds the item fields that are forwarded
 * unchanged to goToOpenActivityIntent when that download completes.
 */
class DownloadCompleteReceiver internal constructor(
    private val downloadId: Long,
    private val downloadActivity: DownloadActivity,
    private val link: String, private val file: String, private val name: String,
    private val nameRus: String, private val descriptionEn: String?, private val descriptionRu: String?,
    private val image: String?, private val version: String,
    private val imageInfo1: String?, private val imageInfo2: String?, private val imageInfo3: String?,
    private val imageInfo4: String?, private val imageInfo5: String?, private val imageInfo6: String?,
    private val imageInfo7: String?, private val imageInfo8: String?
) : BroadcastReceiver() {
    /**
     * The context parameter is not used: all UI work goes through downloadActivity, so the dialog
     * can only appear while that activity can still host a window.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Example: a broadcast for download 42 reaching a receiver built with downloadId 17 gives
        // id 42, fails the check below and is ignored.
        val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        // Only the completion broadcast for this receiver's own download continues. A null intent
        // makes id null, and a missing extra gives -1, so neither can match downloadId.
        if (id == downloadId) {

            // Inflated without a parent and attached only at builder.setView below, so lookups
            // such as view_ads_next can already be made on it here.
            val dialogView = View.inflate(downloadActivity, R.layout.dialog_view, null)
            val builder = AlertDialog.Builder(downloadActivity)

            // Assigned before any ad is bound, because each binder receives viewAdsNext as its target
            // container inside this dialog.
            downloadActivity.viewAdsNext = dialogView.findViewById(R.id.view_ads_next)
            // Read once and captured by the click listener, so a locale change while the dialog is
            // open does not change which interstitial branch runs.
            val myLocale = downloadActivity.resources.configuration.locale
            // Locale.toString gives language_COUNTRY, so ru_RU matches, while plain ru with no
            // country, or uk_UA, falls to the else branch.
            if (myLocale.toString() == "ru_RU" || myLocale.toString() == "ru_UA" ||
                myLocale.toString() == "ru_BY" || myLocale.toString() == "ru_KZ" ||
                myLocale.toString() == "ru_MD" || myLocale.toString() == "ru_KG"
            ) {
                //Yandex ADS
                if (booleansAds.yandexAd == true) {
                    Log.e("YANDEX = ", "HOCHESH SCACHAT?")
                    // In this locale group the Yandex flag takes precedence: if yandexAd and
                    // applovinAdRus are both true, only the Yandex native ad is bound.
                    downloadActivity.bindNativeYandexDialog(downloadActivity.viewAdsNext)
                } else if (booleansAds.applovinAdRus == true) {
                    Log.e("APPLOVIN = ", "HOCHESH SCACHAT?")
                    // Both shared native objects must be non-null; if either is missing, the slot
                    // stays as inflated and the dialog still shows without a native ad.
                    if (nativeAdDownloadTwo != null) {
                        if (nativeAdLoaderDownloadTwo != null) {
                            // createNativeAdView builds a fresh view from ad_unified on each call,
                            // and showMaxAds receives it together with the loader, the container
                            // and the loaded ad.
                            downloadActivity.applovinLoader.showMaxAds(
                                nativeAdLoaderDownloadTwo!!,
                                downloadActivity.viewAdsNext,
                                downloadActivity.applovinLoader.createNativeAdView(
                                    R.layout.ad_unified,
                                    downloadActivity
                                ),
                                nativeAdDownloadTwo!!
                            )
                        }
                    }
                }

            } else {
                // Outside the listed locales the order is applovinAd, then admobAd; the Yandex
                // flags are not read here, so with only yandexAd true no native ad is bound.
                if (booleansAds.applovinAd == true) {
                    Log.e("APPLOVIN = ", "HOCHESH SCACHAT?")
                    if (nativeAdDownloadTwo != null) {
                        if (nativeAdLoaderDownloadTwo != null) {
                            downloadActivity.applovinLoader.showMaxAds(
                                nativeAdLoaderDownloadTwo!!,
                                downloadActivity.viewAdsNext,
                                downloadActivity.applovinLoader.createNativeAdView(
                                    R.layout.ad_unified,
                                    downloadActivity
                                ),
                                nativeAdDownloadTwo!!
                            )
                        }
                    }
                } else if (booleansAds.admobAd == true) {
                    Log.e("ADMOB = ", "HOCHESH SCACHAT?")
                    // The inflater comes from downloadActivity, so the AdMob native layout is
                    // inflated with that activity's context.
                    val inflater = downloadActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                            as LayoutInflater
                    // Only the loaded native ad is checked; unlike the AppLovin path, no separate
                    // loader object is required.
                    if (nativeDownloadActivityTwo != null) {
                        downloadActivity.admobLoader.getAdmobNative(
                            nativeDownloadActivityTwo!!,
                            downloadActivity.viewAdsNext, inflater
                        )
                    }
                }
            }

            // setView must come before create, because create builds the dialog from the builder's
            // current state.
            builder.setView(dialogView)
            val dialog = builder.create()
            // show can throw when downloadActivity is finishing or its window is gone; the catch
            // turns that into a log line instead of an exception escaping onReceive.
            try {
                dialog.show()
                // The safe call skips the background change when the dialog has no window.
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // With cancelable off, back presses and outside taps do nothing, so btn_confirm is
                // the user's only way to close the dialog.
                dialog.setCancelable(false)
                val confirm = dialogView.findViewById<RelativeLayout>(R.id.btn_confirm)
                // Every branch in this listener calls goToOpenActivityIntent exactly once with the
                // same sixteen values; the ad flags only decide whether an interstitial is shown
                // after that call.
                confirm.setOnClickListener {
                    // This list must match the one used for the native ad above, otherwise the
                    // native ad and the interstitial could come from different networks.
                    if (myLocale.toString() == "ru_RU" || myLocale.toString() == "ru_UA" ||
                        myLocale.toString() == "ru_BY" || myLocale.toString() == "ru_KZ" ||
                        myLocale.toString() == "ru_MD" || myLocale.toString() == "ru_KG"
                    ) {
                        if (booleansAds.yandexAd == true) {
                            Log.e("YANDEX = ", "DIALOG ZBS SCACHAL")
                            // Readiness is checked in three steps (object present, isLoaded
                            // present, isLoaded true); each miss still opens the item, just
                            // without an ad.
                            if (yandexInterstitialDownload != null) {
                                if (yandexInterstitialDownload?.isLoaded != null) {
                                    if (yandexInterstitialDownload!!.isLoaded == true) {
                                        downloadActivity.goToOpenActivityIntent(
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
                                        // Reached only when isLoaded is true, and only after the
                                        // item screen has been requested.
                                        yandexInterstitialDownload!!.show()
                                    } else {
                                        downloadActivity.goToOpenActivityIntent(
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
                                    downloadActivity.goToOpenActivityIntent(
                                        link, file, name, nameRus, descriptionEn, descriptionRu,
                                        image, version, imageInfo1, imageInfo2, imageInfo3, imageInfo4,
                                        imageInfo5, imageInfo6, imageInfo7, imageInfo8
                                    )
                                }
                            }else{
                                downloadActivity.goToOpenActivityIntent(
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
                            Log.e("APPLOVIN = ", "DIALOG ZBS SCACHAL")
                            // Comparing with true treats a null ad and a not-ready ad the same
                            // way, so both take the plain open in the else branch.
                            if (appLovInterstitialAdDownload?.isReady == true) {
                                downloadActivity.goToOpenActivityIntent(
                                    link, file, name, nameRus, descriptionEn, descriptionRu,
                                    image, version, imageInfo1, imageInfo2, imageInfo3,
                                    imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8
                                )
                                // The safe call repeats the null check that the isReady comparison
                                // has already passed.
                                appLovInterstitialAdDownload?.showAd()
                            } else {
                                downloadActivity.goToOpenActivityIntent(
                                    link, file, name, nameRus, descriptionEn,
                                    descriptionRu, image, version, imageInfo1, imageInfo2, imageInfo3,
                                    imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8
                                )
                            }
                        } else {
                            // Reached when neither yandexAd nor applovinAdRus is true for a listed
                            // locale.
                            downloadActivity.goToOpenActivityIntent(
                                link, file, name, nameRus, descriptionEn, descriptionRu,
                                image, version, imageInfo1, imageInfo2, imageInfo3, imageInfo4,
                                imageInfo5, imageInfo6, imageInfo7, imageInfo8
                            )
                        }
                    } else {
                        if (booleansAds.applovinAd == true) {
                            Log.e("APPLOVIN = ", "DIALOG ZBS SCACHAL")
                            // Same readiness rule as the AppLovin branch for the listed locales: a
                            // missing ad and a not-ready ad both skip the interstitial.
                            if (appLovInterstitialAdDownload?.isReady == true) {
                                downloadActivity.goToOpenActivityIntent(
                                    link, file, name, nameRus, descriptionEn, descriptionRu,
                                    image, version, imageInfo1, imageInfo2, imageInfo3,
                                    imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8
                                )
                                appLovInterstitialAdDownload?.showAd()
                            } else {
                                downloadActivity.goToOpenActivityIntent(
                                    link, file, name, nameRus, descriptionEn,
                                    descriptionRu, image, version, imageInfo1, imageInfo2, imageInfo3,
                                    imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8
                                )
                            }
                        } else if (booleansAds.admobAd == true) {
                            Log.e("ADMOB = ", "DIALOG ZBS SCACHAL")
                            // Only nullness of the shared AdMob interstitial is checked here;
                            // showInterstitialDownload receives downloadActivity for both of its
                            // arguments.
                            if (adMobInterstitialAdAdDownload != null) {
                                downloadActivity.goToOpenActivityIntent(
                                    link, file, name, nameRus, descriptionEn, descriptionRu,
                                    image, version, imageInfo1, imageInfo2, imageInfo3, imageInfo4,
                                    imageInfo5, imageInfo6, imageInfo7, imageInfo8
                                )
                                downloadActivity.admobLoader.showInterstitialDownload(
                                    downloadActivity, downloadActivity
                                )
                            } else {
                                downloadActivity.goToOpenActivityIntent(
                                    link, file, name, nameRus, descriptionEn,
                                    descriptionRu, image, version, imageInfo1, imageInfo2, imageInfo3,
                                    imageInfo4, imageInfo5, imageInfo6, imageInfo7, imageInfo8
                                )
                            }
                        } else {
                            // Reached when no ad flag for this locale group is true, for example
                            // yandexAd true on an en_US device.
                            downloadActivity.goToOpenActivityIntent(
                                link, file, name, nameRus, descriptionEn, descriptionRu,
                                image, version, imageInfo1, imageInfo2, imageInfo3, imageInfo4,
                                imageInfo5, imageInfo6, imageInfo7, imageInfo8
                            )
                        }
                    }
                    // Runs after every branch, including those that show an interstitial, so the
                    // dialog does not stay open behind the next screen.
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                // Only a fixed message is logged; the exception object is not passed to Log.e.
                Log.e("OOPS", "Что-то пошло не так")
                // Closes the dialog when show succeeded but a later step, such as finding
                // btn_confirm or setting its listener, threw.
                dialog.dismiss()
            }
        }
    }
}
