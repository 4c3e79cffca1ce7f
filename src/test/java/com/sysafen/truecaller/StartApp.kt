/*
 * Runs the app's launch path with native graphics on a 360×640 dp xhdpi screen. It seeds the host,
 * makes the app the default dialer and allows overlays, then starts the launcher activity and taps
 * its confirm button. It then opens the MainActivity that the tap started and switches to the
 * call-log tab. After each screen settles, it draws the decor view into a bitmap, writes
 * target/start-name.png and prints the visible texts joined by bars.
 */
package com.sysafen.truecaller

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (see README): the app as the phone's launcher starts it, with the host stand-ins installed
 * and seeded from src/test/resources/seed.txt. The app holds the dialer role and may draw overlays; the
 * launcher screen's confirm button leads to MainActivity. Leaves target/start-*.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val server = TestHost.install(seed = true)
        val app = TestHost.context
        // Set before the launcher starts, so confirm goes straight to MainActivity as in the
        // default-dialer case.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        ShadowSettings.setCanDrawOverlays(true)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val first = show(launcher, "launcher")
        first.findViewById<View>(R.id.confirm).performClick()
        // nextStartedActivity is null if confirm started nothing, and show then fails.
        val main = show(shadowOf(first).nextStartedActivity, "main")
        main.findViewById<View>(R.id.calllogs).performClick()
        settle()
        capture(main, "calllogs")
        server.stop()
    }

    private fun show(intent: Intent, name: String): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        capture(activity, name)
        return activity
    }

    private fun settle() {
        // Twenty rounds of 50 ms, about one second of real time, idling the main looper after each
        // sleep.
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun capture(activity: Activity, name: String) {
        val root = activity.window.decorView
        // Uses the laid-out size of the decor view; createBitmap throws if either size is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect.
        FileOutputStream("target/start-$name.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.simpleName} (target/start-$name.png): " + texts(root).joinToString(" | "))
    }

    /**
     * isShown rejects a view whose ancestor is hidden, so hidden subtrees print nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
