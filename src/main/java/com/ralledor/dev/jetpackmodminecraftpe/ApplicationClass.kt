/*
 * Sets up process-wide state at app start: it connects Firebase Realtime Database, initializes the
 * Yandex ads SDK, and keeps three database nodes under live listeners that refresh the mod list,
 * the ad unit config and the ad network flags held in the companion object. The companion also
 * holds static slots for loaded AdMob, Yandex and AppLovin native and interstitial ads, their
 * loaders, and default unit id strings, which screens share by reading and assigning them
 * directly. onCreate must assign the database references and collections before registering the
 * listeners, because the listeners use those lateinit fields. Each listener replaces its companion
 * value on every server change for as long as the process lives.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.app.Application
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.instream.MobileInstreamAds
import java.util.Locale

class ApplicationClass : Application(), MaxAdRevenueListener {

    /**
     * Every field here is static and mutable, so one value is shared by every screen in the
     * process; the ad and loader slots stay null until other code assigns them.
     */
    companion object {

        var nativeDetailActivity: com.google.android.gms.ads.nativead.NativeAd? = null

        var nativeDetailActivityTwo: com.google.android.gms.ads.nativead.NativeAd? = null
        var nativeDownloadActivity: com.google.android.gms.ads.nativead.NativeAd? = null
        var nativeDownloadActivityTwo: com.google.android.gms.ads.nativead.NativeAd? = null
        var nativeOpenActivity: com.google.android.gms.ads.nativead.NativeAd? = null

        var yandexNativeDetail: com.yandex.mobile.ads.nativeads.NativeAd? = null
        var yandexNativeDetailTwo: com.yandex.mobile.ads.nativeads.NativeAd? = null
        var yandexNativeDownload: com.yandex.mobile.ads.nativeads.NativeAd? = null
        var yandexNativeDownloadTwo: com.yandex.mobile.ads.nativeads.NativeAd? = null
        var yandexNativeOpen: com.yandex.mobile.ads.nativeads.NativeAd? = null

        var nativeAdOpen: com.applovin.mediation.MaxAd? = null
        var nativeAdMainFull: com.applovin.mediation.MaxAd? = null
        var nativeAdDetail: com.applovin.mediation.MaxAd? = null
        var nativeAdDetailTwo: com.applovin.mediation.MaxAd? = null
        var nativeAdDetailFull: com.applovin.mediation.MaxAd? = null
        
        var nativeAdDownload: com.applovin.mediation.MaxAd? = null
        var nativeAdDownloadTwo: com.applovin.mediation.MaxAd? = null
        var nativeAdDownloadFull: com.applovin.mediation.MaxAd? = null
        var nativeAdDownloadFullBack: com.applovin.mediation.MaxAd? = null





        var countAds = 0;


        var appLovInterstitialAdSplash: com.applovin.mediation.ads.MaxInterstitialAd? = null
        var appLovInterstitialAdDownload: com.applovin.mediation.ads.MaxInterstitialAd? = null
        var appLovInterstitialAdDownloadBack: com.applovin.mediation.ads.MaxInterstitialAd? = null

        var adMobInterstitialAdAdSplash: InterstitialAd? = null;
        var adMobInterstitialAdAdOpen: InterstitialAd? = null;
        var adMobInterstitialAdAdOpenBackMain: InterstitialAd? = null;
        var adMobInterstitialAdAdDetail: InterstitialAd? = null;
        var adMobInterstitialAdAdDownload: InterstitialAd? = null;
        var adMobInterstitialAdAdDownloadBack: InterstitialAd? = null;

        var yandexInterstitialSplash: com.yandex.mobile.ads.interstitial.InterstitialAd? = null;
        var yandexInterstitialOpen: com.yandex.mobile.ads.interstitial.InterstitialAd? = null;
        var yandexInterstitialOpenBackMain: com.yandex.mobile.ads.interstitial.InterstitialAd? = null;
        var yandexInterstitialDetail: com.yandex.mobile.ads.interstitial.InterstitialAd? = null;
        var yandexInterstitialDownload: com.yandex.mobile.ads.interstitial.InterstitialAd? = null;
        var yandexInterstitialDownloadBack: com.yandex.mobile.ads.interstitial.InterstitialAd? = null;


        var nativeAdLoaderOpen: com.applovin.mediation.nativeAds.MaxNativeAdLoader? = null
        var nativeAdLoaderMainFull: com.applovin.mediation.nativeAds.MaxNativeAdLoader? = null
        var nativeAdLoaderDetail: com.applovin.mediation.nativeAds.MaxNativeAdLoader? = null
        var nativeAdLoaderDetailTwo: com.applovin.mediation.nativeAds.MaxNativeAdLoader? = null
        var nativeAdLoaderDetailFull: com.applovin.mediation.nativeAds.MaxNativeAdLoader? = null
        var nativeAdLoaderDownload: com.applovin.mediation.nativeAds.MaxNativeAdLoader? = null
        var nativeAdLoaderDownloadTwo: com.applovin.mediation.nativeAds.MaxNativeAdLoader? = null
        var nativeAdLoaderDownloadFull: com.applovin.mediation.nativeAds.MaxNativeAdLoader? = null
        var nativeAdLoaderDownloadFullBack: com.applovin.mediation.nativeAds.MaxNativeAdLoader? = null

        var bannerApplovin = "YOUR_APPLOVIN_BANNER_AD_UNIT_ID"

        var adMaxMain = "YOUR_APPLOVIN_NATIVE_MAIN_AD_UNIT_ID"

        var adMaxDetail = "YOUR_APPLOVIN_NATIVE_DETAIL_AD_UNIT_ID"
        var adMaxDetailTwo = "YOUR_APPLOVIN_NATIVE_DETAIL_TWO_AD_UNIT_ID"
        var adMaxDetailFull = "";

        var adMaxDownload = "YOUR_APPLOVIN_NATIVE_DOWNLOAD_AD_UNIT_ID"
        var adMaxDownloadTwo = "YOUR_APPLOVIN_NATIVE_DOWNLOAD_TWO_AD_UNIT_ID"
        var adMaxDownloadFull = "YOUR_APPLOVIN_NATIVE_DOWNLOAD_FULL_AD_UNIT_ID"
        var adMaxDownloadFullBack = "YOUR_APPLOVIN_NATIVE_DOWNLOAD_FULL_BACK_AD_UNIT_ID"

        var adMaxOpen = "YOUR_APPLOVIN_NATIVE_OPEN_AD_UNIT_ID"


        var interstitialSplash = "YOUR_APPLOVIN_INTERSTITIAL_SPLASH_AD_UNIT_ID"
        var interstitialDown = "YOUR_APPLOVIN_INTERSTITIAL_DOWNLOAD_AD_UNIT_ID"
        var interstitialDownBack = "YOUR_APPLOVIN_INTERSTITIAL_DOWNLOAD_BACK_AD_UNIT_ID"


        var nativeYandexDetailActivity = "YOUR_YANDEX_NATIVE_DETAIL_AD_UNIT_ID"
        var nativeYandexDetailActivityTwo = "YOUR_YANDEX_NATIVE_DETAIL_TWO_AD_UNIT_ID"
        var nativeYandexDownloadActivity = "YOUR_YANDEX_NATIVE_DOWNLOAD_AD_UNIT_ID"
        var nativeYandexDownloadActivityTwo = "YOUR_YANDEX_NATIVE_DOWNLOAD_TWO_AD_UNIT_ID"
        var nativeYandexOpenActivity = "YOUR_YANDEX_NATIVE_OPEN_AD_UNIT_ID"

        var bannerYandexAds = "YOUR_YANDEX_BANNER_AD_UNIT_ID"
        var interstitialYandexDownload = "YOUR_YANDEX_INTERSTITIAL_DOWNLOAD_AD_UNIT_ID"
        var interstitialYandexOpen= "YOUR_YANDEX_INTERSTITIAL_OPEN_AD_UNIT_ID"
        var interstitialYandexSplash= "YOUR_YANDEX_INTERSTITIAL_SPLASH_AD_UNIT_ID"
        var interstitialYandexDetail= "YOUR_YANDEX_INTERSTITIAL_DETAIL_AD_UNIT_ID"
        var interstitialYandexOpenBackMain= "YOUR_YANDEX_INTERSTITIAL_OPEN_BACK_MAIN_AD_UNIT_ID"
        var interstitialYandexDownloadBack= "YOUR_YANDEX_INTERSTITIAL_DOWNLOAD_BACK_AD_UNIT_ID"

        /**
         * Assigned as the first step of onCreate, so any code running after application creation
         * can reach the Application instance through it.
         */
        lateinit var instance: ApplicationClass
        /**
         * The private setter lets only this class assign it, which happens in onCreate before any
         * reference is taken.
         */
        lateinit var firebaseDatabase: FirebaseDatabase
            private set
        lateinit var dbReference: DatabaseReference
        lateinit var dbReferenceAds: DatabaseReference
        lateinit var dbReferenceBoolean: DatabaseReference
        /**
         * Both start as default-constructed objects, so readers get usable values before the first
         * snapshot arrives; the listeners replace the whole object rather than mutating it.
         */
        var ads: Ads = Ads()
        var booleansAds: BooleansAds = BooleansAds()
        /**
         * Reading these before onCreate assigns them throws UninitializedPropertyAccessException.
         */
        lateinit var modList: ArrayList<Mod>
        lateinit var modListAds: HashMap<String, String>
    }


    override fun onCreate() {
        super.onCreate()
        instance = this
        // Firebase must be initialized before getInstance is called on the next line.
        FirebaseApp.initializeApp(applicationContext);
        firebaseDatabase = FirebaseDatabase.getInstance()
        initSdk()
        // The references must be assigned before getPostData, getBooleanAds and getAdmobAds run,
        // since those methods attach listeners to them.
        dbReference = firebaseDatabase.getReference("Jetpack")
        dbReferenceAds = firebaseDatabase.getReference("ADS")
        dbReferenceBoolean = firebaseDatabase.getReference("BOOL")
        // The collections are created before the listeners are registered, because the first
        // callback clears and fills modList.
        modList = ArrayList()
        modListAds = HashMap()
        getPostData()
        getBooleanAds()


        // Ad unit config from the "ADS" node is not loaded for Russian-language locales
        val loc: Locale = resources.configuration.locale
        // The check compares the whole locale string, so for example "en_US" or a bare "ru" with
        // no country still loads the config, while "ru_KZ" skips it.
        if (loc.toString() != "ru_RU" && loc.toString() != "ru_UA" && loc.toString() != "ru_BY" && loc.toString() != "ru_KZ"  && loc.toString() != "ru_MD"  && loc.toString() != "ru_KG"){
            getAdmobAds()
        }
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
    }

    private fun getPostData(){
        // The listener fires once with the node's current contents and again on every later
        // change; it is never removed, so it lives as long as the process.
        dbReference.addValueEventListener(object : ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {

                // When the node is absent, the previous list is left untouched rather than
                // emptied.
                if(snapshot.exists()){
                    // Each callback delivers the whole node, so clearing first keeps repeated
                    // updates from duplicating entries.
                    modList.clear()
                    for (i in snapshot.children){
                        // A child whose value deserializes to null makes the not-null assertion
                        // throw inside the callback.
                        modList.add(i.getValue(Mod::class.java)!!)
                    }
                }
            }

            // On a cancelled read, only the error message is logged and modList keeps its last
            // contents.
            override fun onCancelled(error: DatabaseError) {

                Log.e("OK", error.message)
            }

        })
    }

    private fun getAdmobAds(){
        dbReferenceAds.addValueEventListener(object : ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {

                if(snapshot.exists()){
                    // Each child overwrites ads in turn, so only the last child counts; with
                    // children A and B, ads ends up holding B's values.
                    for (i in snapshot.children){
                        ads = i.getValue(Ads::class.java)!!
                    }
                }
                // This runs even when the node is missing, in which case it logs whatever value
                // ads already held.
                ads.adUnitInterstitialSplash?.let { Log.e("ads", it) }
            }

            override fun onCancelled(error: DatabaseError) {

                Log.e("OK", error.message)
            }

        })
    }

    private fun getBooleanAds(){
        dbReferenceBoolean.addValueEventListener(object : ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {

                if(snapshot.exists()){
                    // As in getAdmobAds, the last child overwrites the earlier ones, and a child
                    // that deserializes to null throws at the not-null assertion.
                    for (i in snapshot.children){
                        booleansAds = i.getValue(BooleansAds::class.java)!!
                    }
                }
                // These logs run after every callback, including when the node is absent, and then
                // show the defaults or the previous flags.
                Log.e("booleansAds yandexAd", booleansAds.yandexAd.toString())
                Log.e("booleansAds admobAd", booleansAds.admobAd.toString())
                Log.e("booleansAds applovinAd", booleansAds.applovinAd.toString())
                Log.e("booleansAds applovinAdR", booleansAds.applovinAdRus.toString())
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e("OK", error.message)
            }

        })
    }

    private fun initSdk() {
        // Preloading of instream ad groups is enabled before the SDK initialization call.
        MobileInstreamAds.setAdGroupPreloading(true)
        // Initialization is asynchronous, and the lambda runs once the SDK reports that it is
        // ready; onCreate does not wait for it.
        MobileAds.initialize(this) {
            Log.e("NN","SDK initialized")
        }
        MobileAds.enableLogging(true)
    }
}
