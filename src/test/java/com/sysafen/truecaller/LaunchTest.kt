/*
 * Starts every activity in the app's manifest under Robolectric and checks that each one puts some
 * view into its content frame. For each manifest entry, the loop takes the part of the class name
 * after the last dot and looks it up in two maps. One gives the intent extras the activity's
 * callers send, the other the call state written to the shared Constants.call before that activity
 * starts. Activities in neither map start with a bare intent. The host is installed with seed
 * data, and the object install returns is stopped at once.
 */
package com.sysafen.truecaller

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.telecom.Call
import com.sysafen.truecaller.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every activity of the manifest starts, with the extras or call state its callers give it. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Keys are simple class names, matched against the text after the last dot of each manifest
     * entry.
     */
    private val extras = mapOf(
        "ContactDetailsActivity" to mapOf("name" to "Olivia Hartley", "number" to "+442079460123", "key" to "contacts", "photouri" to "nul"),
        "AddContact" to mapOf("num" to "+442079460123"),
        "ResultScreen" to mapOf("name" to "Olivia Hartley", "country" to "United Kingdom", "number" to "+442079460123"))
    private val calls = mapOf("IncomingActivity" to Call.STATE_RINGING, "IncomingUi" to Call.STATE_ACTIVE, "OutgoingActivity" to Call.STATE_DIALING)

    @Test
    fun everyActivityStarts() {
        TestHost.install(seed = true).stop()
        val app = TestHost.context
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        // Pins the manifest size, so adding or removing an activity means changing this count.
        assertEquals(11, activities.size)
        for (info in activities) {
            val name = info.name.substringAfterLast('.')
            // Constants.call is only overwritten for names in calls, so any other activity sees
            // the call set by the last such activity earlier in manifest order.
            calls[name]?.let { Constants.call = TestHost.call(it, "+442079460123") }
            val intent = Intent().setClassName(app, info.name)
            extras[name]?.forEach { (k, v) -> intent.putExtra(k, v) }
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().get()
            // A content frame with children means the activity set its layout. The simple name is
            // the failure message, so a failure shows which screen came up empty.
            assertTrue(name, activity.findViewById<ViewGroup>(android.R.id.content).childCount > 0)
        }
    }
}
