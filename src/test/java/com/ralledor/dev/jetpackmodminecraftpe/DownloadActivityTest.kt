/*
 * Starts DownloadActivity with the intent DetailActivity's download button sends and checks its
 * two entry states. With no file in Downloads it shows the download button and enqueues one
 * request for the mod's link into Downloads. Only a completion broadcast with that request's id
 * brings up a dialog, whose confirm opens OpenActivity. With the file already present it shows
 * just next. complete() must follow the enqueue, and confirm() must follow complete().
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class DownloadActivityTest {

    /**
     * A getter, so modList is read at each use, after Robolectric has started the app for the
     * running test.
     */
    private val mod get() = ApplicationClass.modList[0]

    /**
     * True only if every listed view is itself VISIBLE; parents are not checked, and an unknown id
     * throws at the !! rather than counting as hidden.
     */
    private fun visible(activity: DownloadActivity, vararg ids: Int) =
        ids.all { activity.findViewById<View>(it)!!.visibility == View.VISIBLE }

    private fun tapDownload(activity: DownloadActivity) {
        activity.findViewById<View>(R.id.buttonLink)!!.performClick()
    }

    /**
     * Fakes the system's completion broadcast for one download id; idling the main looper delivers
     * it to registered receivers before the caller looks for a dialog.
     */
    private fun complete(id: Long) {
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Confirms the completion dialog and returns the intent it sends. */
    private fun confirm(activity: DownloadActivity): Intent {
        // The completion dialog must be the most recent one shown, since that is the dialog
        // checked and tapped.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_confirm)!!.performClick()
        assertFalse(dialog.isShowing)
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Robolectric's shadow records each enqueued request instead of downloading, so tests can
     * count and inspect them.
     */
    private fun downloads() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))

    @Test
    fun downloadEnqueuesTheFileAndItsCompletionDialogOpensTheOpenScreen() {
        val activity = start(DownloadActivity::class.java, detailToDownload(0))
        assertTrue(visible(activity, R.id.buttonLink, R.id.textDown))
        assertFalse(visible(activity, R.id.buttonNext))

        tapDownload(activity)
        assertEquals(1, downloads().requestCount)
        val request = shadowOf(downloads().getRequest(0))
        assertEquals(Uri.parse(mod.link), request.uri)
        assertEquals(Uri.fromFile(inDownloads(mod.file!!)), request.destination)
        assertTrue(visible(activity, R.id.buttonDown, R.id.textLoad))
        assertFalse(visible(activity, R.id.buttonLink))

        // Another download's completion is not this one's.
        complete(7)
        // getLatestDialog stays null while no dialog has been shown in the test.
        assertNull(ShadowDialog.getLatestDialog())

        // Matches because the test's first enqueued request is expected to carry id 0.
        complete(0)
        val open = confirm(activity)
        assertEquals(OpenActivity::class.java.name, open.component!!.className)
        assertEquals(mod.name, open.getStringExtra("name"))
        assertEquals(mod.version, open.getStringExtra("version"))
        assertEquals(mod.file, open.getStringExtra("file"))
    }

    @Test
    fun aModAlreadyInDownloadsOffersOnlyNextWhichOpensTheOpenScreen() {
        // Creating the file before the screen starts is what switches it to offering next.
        downloaded(mod.file!!)
        val activity = start(DownloadActivity::class.java, detailToDownload(0))
        assertTrue(visible(activity, R.id.buttonNext, R.id.textNext))
        assertFalse(visible(activity, R.id.buttonLink))

        activity.findViewById<View>(R.id.buttonNext)!!.performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(OpenActivity::class.java.name, open.component!!.className)
        // Every extra except category goes on to the open screen.
        assertEquals(extrasOf(mod) - "category", extrasOf(open))
    }

    @Test
    fun toolbarBackReopensTheDetailWithTheSameExtras() {
        val activity = start(DownloadActivity::class.java, detailToDownload(0))
        activity.findViewById<View>(R.id.goBackEmpt)!!.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals(extrasOf(mod) - "category", extrasOf(detail))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onApi28TheButtonAsksForStorageFirstThenDownloads() {
        val sdk = Build.VERSION.SDK_INT
        // Faking API 28 takes the tap down the path that first requests WRITE_EXTERNAL_STORAGE;
        // SDK_INT is a static field, so the finally block must restore it for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            val activity = start(DownloadActivity::class.java, detailToDownload(0))
            tapDownload(activity)
            assertEquals(0, downloads().requestCount)
            assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

            // The permission is granted directly and the button is tapped again; no permission
            // result is delivered to the activity.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            activity.findViewById<View>(R.id.buttonLink)!!.performClick()
            assertEquals(1, downloads().requestCount)
            complete(0)
            val open = confirm(activity)
            assertEquals(mod.name, open.getStringExtra("name"))
            assertEquals(mod.version, open.getStringExtra("version"))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
