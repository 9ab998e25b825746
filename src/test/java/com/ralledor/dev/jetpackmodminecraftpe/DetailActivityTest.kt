/*
 * Opens DetailActivity with the very intent a tap on MainActivity's list sends, so the extras
 * match real navigation. It then checks the shown name, description and preview count, that
 * download forwards all of the mod's extras to DownloadActivity and finishes, that the toolbar
 * back returns to MainActivity, and that a ru-rRU locale switches to the Russian fields.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {

    @Test
    fun showsTheTappedModThenLeadsToItsDownloadOrBackToTheList() {
        val mod = ApplicationClass.modList[0]
        val detail = start(DetailActivity::class.java, tapInList(0))
        assertEquals(mod.name, detail.findViewById<TextView>(R.id.postName)!!.text.toString())
        assertEquals(mod.descriptionEn, detail.findViewById<TextView>(R.id.descriptionDetail)!!.text.toString())
        // The mod has two preview images.
        assertEquals(2, detail.findViewById<LinearLayout>(R.id.imagesDetail)!!.childCount)

        detail.findViewById<View>(R.id.buttonDownload)!!.performClick()
        // nextStartedActivity removes the oldest recorded start from the queue, so this is the
        // download intent.
        val download = shadowOf(detail).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, download.component!!.className)
        // extrasOf(mod) includes category, so no extra may be dropped on the way to the download
        // screen.
        assertEquals(extrasOf(mod), extrasOf(download))
        assertEquals(5, ApplicationClass.countAds)
        assertTrue(detail.isFinishing)

        // A second screen is started because the first is already finishing after the download
        // tap.
        val again = start(DetailActivity::class.java, tapInList(0))
        again.findViewById<View>(R.id.goBackEmpt)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    fun russianLocalesShowTheRussianNameAndDescription() {
        val mod = ApplicationClass.modList[1]
        val detail = start(DetailActivity::class.java, tapInList(1))
        assertEquals(mod.nameRus, detail.findViewById<TextView>(R.id.postName)!!.text.toString())
        assertEquals(mod.descriptionRu, detail.findViewById<TextView>(R.id.descriptionDetail)!!.text.toString())
    }
}
