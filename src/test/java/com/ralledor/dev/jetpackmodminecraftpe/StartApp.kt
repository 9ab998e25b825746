/*
 * Runs as a JUnit test only so that Robolectric provides the manifest, resources and native
 * graphics. It asserts nothing and fails only if a step throws, for example when the manifest
 * names no launcher.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Not a test: the README's start command. It starts the launcher activity that the manifest
 * names, under Robolectric, prints the names that the list shows and saves the screen as a PNG
 * (-Dscreenshot=FILE, by default target/main-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Taken from the package manager, so a change of launcher in the manifest needs no change
        // here.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // Lets Glide's loads of the list's images arrive.
        repeat(20) {
            // Each round advances the main looper's clock for posted and delayed work, and the
            // sleep gives Glide's background threads real time; the budget is fixed, so slow
            // images may still be absent from the picture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        val list = activity.findViewById<RecyclerView>(R.id.rvPost)
        println("${launcher.simpleName} shows:")
        for (i in 0 until list.childCount) {
            println("  " + list.getChildAt(i).findViewById<TextView>(R.id.nameMod).text)
        }
        val decor = activity.window.decorView
        // The decor's size comes from the layout pass that setup ran; createBitmap throws if
        // either side is zero.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot") ?: "target/main-screen.png")
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
    }
}
