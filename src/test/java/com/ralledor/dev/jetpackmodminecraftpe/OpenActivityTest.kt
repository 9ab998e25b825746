package com.ralledor.dev.jetpackmodminecraftpe

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OpenActivityTest {

    private val mod get() = ApplicationClass.modList[0]

    /** The intent the download screen's "next" sends once the mod's file is in Downloads. */
    private lateinit var fromDownload: Intent

    /**
     * Runs before each test, so every OpenActivity starts from the intent the download screen
     * forwards once the file exists; the file stays in Downloads for the test's own taps.
     */
    @Before
    fun downloadTheMod() {
        downloaded(mod.file!!)
        val download = start(DownloadActivity::class.java, detailToDownload(0))
        download.findViewById<View>(R.id.buttonNext)!!.performClick()
        fromDownload = shadowOf(download).nextStartedActivity
    }

    /**
     * Idling lets what the tap posts to the main looper, starting the game or showing the dialog,
     * run before the checks.
     */
    private fun tapOpen(open: OpenActivity) {
        open.findViewById<View>(R.id.buttonOpen)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun openHandsTheFileToTheGameAndBackGoesToTheList() {
        val open = start(OpenActivity::class.java, fromDownload)
        assertEquals(mod.name, open.findViewById<TextView>(R.id.postName)!!.text.toString())

        tapOpen(open)
        val game = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, game.action)
        assertEquals("minecraft://?import=${inDownloads(mod.file!!)}", game.dataString)

        open.findViewById<View>(R.id.buttonBack)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(open).nextStartedActivity.component!!.className)
        assertEquals(1, ApplicationClass.countAds)
    }

    @Test
    fun withoutTheGameTheNotInstalledDialogShowsAndOkClosesIt() {
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, which is how this test makes the game look absent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val open = start(OpenActivity::class.java, fromDownload)
        tapOpen(open)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_ok_app)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun toolbarBackReopensTheDownloadWithTheSameExtras() {
        val open = start(OpenActivity::class.java, fromDownload)
        open.findViewById<View>(R.id.goBackEmpt)!!.performClick()
        val download = shadowOf(open).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, download.component!!.className)
        assertEquals(extrasOf(fromDownload), extrasOf(download))
        assertEquals(13, ApplicationClass.countAds)
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun eachOpenCountsAndEveryFourthShowsTheAdsFakeView() {
        // The count lives in the Count preferences under countView; the test reads that file
        // directly to watch it rise between starts.
        val counter = RuntimeEnvironment.getApplication().getSharedPreferences("Count", Context.MODE_PRIVATE)
        val first = start(OpenActivity::class.java, fromDownload)
        assertEquals(mod.nameRus, first.findViewById<TextView>(R.id.postName)!!.text.toString())
        assertEquals(3, counter.getInt("countView", 0))
        assertEquals(View.GONE, first.findViewById<View>(R.id.fakeViewAdYa)!!.visibility)

        val second = start(OpenActivity::class.java, fromDownload)
        assertEquals(4, counter.getInt("countView", 0))
        // Only the count differs between the two starts, so the fake view's switch from GONE to
        // VISIBLE follows the count reaching 4.
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.fakeViewAdYa)!!.visibility)
    }
}
