/*
 * Rebuilds each screen's incoming intent by walking the real navigation. tapInList taps a row of a
 * fresh MainActivity, and detailToDownload feeds that intent to a fresh DetailActivity and taps
 * download, so later helpers repeat every earlier step. extrasOf turns a mod or an intent into
 * comparable maps, and inDownloads and downloaded share one Downloads path.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Starts a screen as the system would, with the intent the previous screen sent. */
fun <T : Activity> start(screen: Class<T>, intent: Intent? = null): T {
    val activity = Robolectric.buildActivity(screen, intent).setup().get()
    // Drains work posted during startup, so views and dialogs are settled when the caller looks at
    // them.
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** The intent that a tap on the list's row [index] sends, as the user reaches DetailActivity. */
fun tapInList(index: Int): Intent {
    val main = start(MainActivity::class.java)
    // getChildAt gives null for a row that isn't laid out, so an index past the visible rows fails
    // here.
    main.findViewById<RecyclerView>(R.id.rvPost)!!.getChildAt(index).performClick()
    return shadowOf(main).nextStartedActivity
}

/** The intent that DetailActivity's download button sends for the list's row [index]. */
fun detailToDownload(index: Int): Intent {
    val detail = start(DetailActivity::class.java, tapInList(index))
    detail.findViewById<View>(R.id.buttonDownload)!!.performClick()
    return shadowOf(detail).nextStartedActivity
}

/** The 17 extras that carry a mod from screen to screen. */
fun extrasOf(mod: Mod): Map<String, String?> = mapOf(
    "image" to mod.image, "name" to mod.name, "nameRus" to mod.nameRus, "category" to mod.category,
    "descriptionEn" to mod.descriptionEn, "descriptionRu" to mod.descriptionRu, "link" to mod.link,
    "file" to mod.file, "version" to mod.version, "imageInfo1" to mod.imageInfo1,
    "imageInfo2" to mod.imageInfo2, "imageInfo3" to mod.imageInfo3, "imageInfo4" to mod.imageInfo4,
    "imageInfo5" to mod.imageInfo5, "imageInfo6" to mod.imageInfo6, "imageInfo7" to mod.imageInfo7,
    "imageInfo8" to mod.imageInfo8
)

fun extrasOf(intent: Intent): Map<String, String?> =
    intent.extras!!.keySet().associateWith { intent.getStringExtra(it) }

/** Where DownloadManager puts a mod's file, and where the app looks for it. */
fun inDownloads(file: String): File =
    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file)

/** A mod whose file is already in Downloads. */
fun downloaded(file: String) {
    // The Downloads folder may not exist yet in the test sandbox; createNewFile leaves an existing
    // file as it is.
    inDownloads(file).apply { parentFile!!.mkdirs() }.createNewFile()
}
