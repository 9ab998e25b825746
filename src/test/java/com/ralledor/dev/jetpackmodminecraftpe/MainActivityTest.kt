/*
 * Starts MainActivity under Robolectric and checks its list and overflow menu. shownNames reads
 * the nameMod text of each laid-out row. chooseInMenu opens the popup_menu2 popup, fires one
 * item's listener and returns the intent it started, so each call pairs with one expected start.
 * The tests cover English and Russian names, a tap into DetailActivity with all of the mod's
 * extras, the no-network dialog, the rate item's store-or-web choice, and the developer-page and
 * share items.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Both the rate fallback and the shared text are expected to be this web page for the app's
     * own package.
     */
    private val storePage = "https://play.google.com/store/apps/details?id=com.ralledor.dev.jetpackmodminecraftpe"

    /**
     * Reads only the rows the RecyclerView has laid out, so it returns every mod only while the
     * whole list fits on the screen.
     */
    private fun shownNames(main: MainActivity): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.rvPost)!!
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.nameMod)!!.text.toString() }
    }

    private fun chooseInMenu(main: MainActivity, itemId: Int): Intent {
        // Opens the popup, then fires its item listener directly as a tap on the item would, and
        // returns the intent that choice started.
        main.findViewById<View>(R.id.popup_menu2)!!.performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(itemId))
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun theListShowsEveryModAndATapOpensItsDetail() {
        val main = start(MainActivity::class.java)
        assertEquals(listOf("Jetpack", "Rocket Boots", "Hover Pack"), shownNames(main))

        main.findViewById<RecyclerView>(R.id.rvPost)!!.getChildAt(1).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals(extrasOf(ApplicationClass.modList[1]), extrasOf(detail))
        assertTrue(main.isFinishing)
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun russianLocalesListTheRussianNames() {
        assertEquals(listOf("Реактивный ранец", "Ракетные ботинки", "Парящий ранец"),
            shownNames(start(MainActivity::class.java)))
    }

    @Test
    fun withoutNetworkADialogThatCantBeCancelledRestartsTheScreen() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // A null active network is how the shadow reports no connection at startup.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val main = start(MainActivity::class.java)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Not cancelable, so back or an outside tap can't dismiss it; the test leaves through its
        // confirm button.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.btn_confirm_internet)!!.performClick()
        assertTrue(main.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun rateOpensTheStoreAppWhereInstalledElseThePage() {
        val main = start(MainActivity::class.java)
        // An options item that isn't the drawer's falls through to the default handling.
        assertFalse(shadowOf(main).clickMenuItem(android.R.id.home))
        // No app resolves the market: link yet, so rating opens the web page instead.
        assertEquals(storePage, chooseInMenu(main, R.id.red).dataString)

        val market = "market://details?id=com.ralledor.dev.jetpackmodminecraftpe"
        val store = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.android.vending"
                name = "com.android.vending.AssetBrowserActivity"
                applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
            }
        }
        // Registering a resolver for the market: intent makes the store app look installed, which
        // the next choice must turn into that link aimed at the store's own activity.
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(market)), store)
        val rate = chooseInMenu(main, R.id.red)
        assertEquals(market, rate.dataString)
        assertEquals(ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"), rate.component)
    }

    @Test
    fun ourAppsAndShareStartTheirIntents() {
        val main = start(MainActivity::class.java)
        assertEquals("market://developer?id=ExampleStudio", chooseInMenu(main, R.id.yellow).dataString)

        // Share wraps an ACTION_SEND intent in a chooser, so the real intent is read back from
        // EXTRA_INTENT.
        val chooser = chooseInMenu(main, R.id.green)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated from API 33; the suppression silences that
        // warning.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(storePage, share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
