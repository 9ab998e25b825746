/*
 * Checks what the app loads at startup from the database file that FirebaseDatabase.FILE_PROPERTY
 * names: the mod list, the ad flags and the ad config. It also checks that a Russian locale keeps
 * the default ad config and that an unreadable file leaves the list empty. Tests that rerun
 * onCreate first reset or later restore the state they change.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ApplicationClassTest {

    @Test
    fun startReadsTheModsFlagsAndAdConfigFromTheDatabase() {
        // Robolectric has started ApplicationClass with the sample database.
        assertEquals(listOf("Jetpack", "Rocket Boots", "Hover Pack"), ApplicationClass.modList.map { it.name })
        assertEquals("stubs/images/rocket_boots.png", ApplicationClass.modList[0].imageInfo1)
        assertEquals(BooleansAds(yandexAd = true, admobAd = false, applovinAd = true, applovinAdRus = false),
            ApplicationClass.booleansAds)
        assertEquals("YOUR_ADMOB_BANNER_AD_UNIT_ID", ApplicationClass.ads.bannerAds)
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun russianLocalesKeepTheDefaultAdConfig() {
        // Reset first so the check below can only pass if the rerun onCreate leaves ads untouched.
        ApplicationClass.ads = Ads()
        RuntimeEnvironment.getApplication().onCreate()
        assertEquals(Ads(), ApplicationClass.ads)
        assertEquals(3, ApplicationClass.modList.size)
    }

    @Test
    fun aDatabaseThatCantBeReadLeavesAnEmptyList() {
        // Saved so the finally block can put it back, as the property is JVM-wide; it must already
        // be set, since System.setProperty throws on a null value.
        val sample = System.getProperty(FirebaseDatabase.FILE_PROPERTY)
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/missing.json")
        try {
            RuntimeEnvironment.getApplication().onCreate()
            assertTrue(ApplicationClass.modList.isEmpty())
        } finally {
            System.setProperty(FirebaseDatabase.FILE_PROPERTY, sample)
        }
    }
}
