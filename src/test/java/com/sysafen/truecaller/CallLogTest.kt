/*
 * Robolectric tests of MainActivity's call-log tab and dial pad. callLogs seeds three calls of
 * different types and ages, starts MainActivity and opens the tab. rows joins each row's visible
 * texts with "|", so a hidden heading shortens the string. The main test covers the type filter, a
 * reload after CallService reports a removed call, number search, and the call-back, message and
 * block swipe actions. It checks toasts, started intents and Constants.number along the way. The
 * other tests cover the dial pad's input, an empty log, and a search with no match.
 */
package com.sysafen.truecaller

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.CallLog.Calls
import android.telecom.Call
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysafen.truecaller.activities.MainActivity
import com.sysafen.truecaller.service.CallService
import com.sysafen.truecaller.utils.BottomSheetDialog
import com.sysafen.truecaller.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class CallLogTest {
    /**
     * Milliseconds in a day, used to backdate call dates.
     */
    private val day = 86_400_000L

    /**
     * A null name leaves CACHED_NAME empty, so that row is expected to show its number in the name
     * slot.
     */
    private fun log(number: String, type: Int, daysAgo: Int, name: String? = null) =
        TestHost.context.contentResolver.insert(Calls.CONTENT_URI, ContentValues().apply {
            put(Calls.NUMBER, number); put(Calls.TYPE, type); put(Calls.CACHED_NAME, name)
            // Each date is now minus whole days, so 0, 1 and 3 days ago are expected to read
            // Today, Yesterday and a plain date. Every call lasts 9 seconds.
            put(Calls.DATE, java.util.Date().time - daysAgo * day); put(Calls.DURATION, 9)
        })

    private fun settle() = repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    /** MainActivity on its call-log tab, the log loaded. */
    private fun callLogs(): MainActivity {
        TestHost.install()
        ShadowSettings.setCanDrawOverlays(true)
        log("+442079460123", Calls.INCOMING_TYPE, 0, "Olivia Hartley")
        log("+12025550143", Calls.OUTGOING_TYPE, 1)
        log("+61255501234", Calls.MISSED_TYPE, 3)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.findViewById<View>(R.id.calllogs).performClick()
        settle()
        return main
    }

    private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.recyclerviewcalllogs)

    /** Each row as "heading|name|type|date" (heading only where shown). */
    private fun rows(main: MainActivity) = list(main).let { l ->
        (0 until l.childCount).map { i ->
            val r = l.getChildAt(i)
            // Views that are not shown are dropped, so a row whose heading is hidden yields three
            // parts instead of four.
            listOf(R.id.dateheading, R.id.textview_name, R.id.textview_number, R.id.textview_date)
                .map { r.findViewById<TextView>(it) }.filter { it.isShown }.joinToString("|") { it.text }
        }
    }

    /**
     * Sets the SIM state that the call-back action is expected to check before it dials.
     */
    private fun sim(state: Int) =
        shadowOf(TestHost.context.getSystemService(TelephonyManager::class.java)).setSimState(state)

    /** Swipes row 0 open and clicks one of its revealed actions. */
    private fun action(main: MainActivity, id: Int) {
        val row = list(main).getChildAt(0).findViewById<View>(R.id.swipe_layout)
        // Dragging from x 300 to x 50 opens the row's swipe layout to the left. The 300 ms idle
        // lets it finish opening before the hidden action is clicked.
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 50f, MotionEvent.ACTION_UP to 50f)
            .forEach { (a, x) -> row.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x, 10f, 0)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        row.findViewById<View>(id).performClick()
    }

    @Test
    fun callLogFilterSearchActionsAndReload() {
        val main = callLogs()
        // The call from three days ago is expected to show its date in dd-MM-yyyy, built here the
        // same way.
        val date = java.text.SimpleDateFormat("dd-MM-yyyy").format(java.util.Date(java.util.Date().time - 3 * day))
        val all = listOf("Today|Olivia Hartley|Incoming Call|Today", "Yesterday|+12025550143|Outgoing Call|Yesterday",
            "$date|+61255501234|Missed Call|$date")
        println("== call log: " + rows(main))
        assertEquals(all, rows(main))
        // The incoming row's call-type icon must be created from R.drawable.icncoming.
        assertEquals(R.drawable.icncoming,
            shadowOf(list(main).getChildAt(0).findViewById<ImageView>(R.id.image_calltype).drawable).createdFromResId)
        main.findViewById<View>(R.id.filtercalls).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Each type filter should leave one row: missed keeps all[2], incoming keeps all[0] and
        // outgoing keeps all[1]. All calls then restores all three.
        listOf(R.id.missedcalls to 2, R.id.incoming to 0, R.id.outgoing to 1).forEach { (id, row) ->
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(id)); settle()
            assertEquals(listOf(all[row]), rows(main))
        }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.allcalls)); settle()
        assertEquals(all, rows(main))

        log("+4930123456", Calls.INCOMING_TYPE, 0)
        // A new incoming call is logged, then CallService reports a disconnected call with that
        // number as removed; the tab must show it after the reload.
        Robolectric.setupService(CallService::class.java).onCallRemoved(TestHost.call(Call.STATE_DISCONNECTED, "+4930123456"))
        Thread.sleep(300)
        // another tab chosen before the reload, then the call log again
        main.findViewById<View>(R.id.contacts).performClick(); settle()
        // A second of main-looper time lets delayed work run while the other tab is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); settle()
        main.findViewById<View>(R.id.calllogs).performClick(); settle()
        // The new call now leads under the Today heading, so the older same-day row loses its
        // heading: drop(6) strips "Today|" from all[0].
        assertEquals(listOf("Today|+4930123456|Incoming Call|Today", all[0].drop(6)) + all.drop(1), rows(main))
        // Removes sticky events left on the default EventBus so they cannot be delivered again
        // later.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents()

        // "6125" is found only in +61255501234, so only the missed-call row remains.
        main.findViewById<EditText>(R.id.button_search).setText("6125"); settle()
        assertEquals(listOf(all[2]), rows(main))
        // With no SIM, call back only shows a toast. With a ready SIM it starts ACTION_CALL for
        // the row's number and stores that number in Constants.number.
        sim(TelephonyManager.SIM_STATE_ABSENT)
        action(main, R.id.callbackicon)
        assertEquals("No SIM found", ShadowToast.getTextOfLatestToast())
        sim(TelephonyManager.SIM_STATE_READY)
        action(main, R.id.callbackicon)
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CALL to "tel:+61255501234", call.action to call.dataString)
        assertEquals("+61255501234", Constants.number)
        action(main, R.id.mesaageicon)
        val sms = shadowOf(main).nextStartedActivity
        // The SMS intent carries the number both in its smsto URI and in the "address" extra.
        assertEquals("${Intent.ACTION_SENDTO} smsto:+61255501234 +61255501234",
            "${sms.action} ${sms.dataString} ${sms.getStringExtra("address")}")
        action(main, R.id.blockicon)
        assertEquals("Blocked", ShadowToast.getTextOfLatestToast())
        // the search box cleared, the filter again decides what is shown
        main.findViewById<EditText>(R.id.button_search).setText(""); settle()
        main.findViewById<View>(R.id.filtercalls).performClick()
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(R.id.missedcalls)) }
        settle()
        // After blocking, the missed-call row still appears under the missed filter.
        assertEquals(listOf(all[2]), rows(main))
    }

    @Test
    fun dialPad() {
        val main = callLogs()
        main.findViewById<View>(R.id.dialpad).performClick(); settle()
        // The dial pad is a BottomSheetDialog fragment found by its tag, and its keys are looked
        // up in the fragment's dialog.
        val sheet = main.supportFragmentManager.findFragmentByTag("ModalBottomSheet") as BottomSheetDialog
        fun v(id: Int) = sheet.dialog!!.findViewById<View>(id)
        val number = v(R.id.textviewnumber) as TextView
        listOf(R.id.textView1, R.id.textView2, R.id.textView3, R.id.textViewstar, R.id.textViewhash).forEach { v(it).performClick() }
        // A long press on 0 enters "+", and the click after it adds "0", giving "123*#+0".
        v(R.id.textView0).performLongClick(); v(R.id.textView0).performClick()
        assertEquals("123*#+0", number.text.toString())
        // Tapping back deletes the last character; a long press on it clears the whole number.
        v(R.id.phonebackicon).performClick()
        assertEquals("123*#+", number.text.toString())
        v(R.id.phonebackicon).performLongClick()
        assertEquals("", number.text.toString())
        listOf(R.id.textViewstar, R.id.textView0, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7,
            R.id.textView8, R.id.textView9, R.id.textViewhash).forEach { v(it).performClick() }
        println("== dial pad: " + number.text)
        v(R.id.makecall).performClick()
        // The dialled number keeps its * and #: the started intent's data and Constants.number
        // both hold "*0456789#".
        assertEquals("*0456789#", shadowOf(main).nextStartedActivity.data!!.schemeSpecificPart)
        assertEquals("*0456789#", Constants.number)
    }

    @Test
    fun emptyLog() {
        TestHost.install()
        ShadowSettings.setCanDrawOverlays(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.calllogs).performClick(); settle()
        // With no calls, there are no rows and the nothingfound view is visible.
        assertEquals(listOf<String>(), rows(main))
        assertTrue(main.findViewById<View>(R.id.nothingfound).isShown)
    }

    @Test
    fun searchWithoutMatchKeepsAllRows() {
        val main = callLogs()
        main.findViewById<View>(R.id.dialpad).performClick(); settle()
        // No seeded number contains "999", so the search shows a toast and leaves all three rows
        // instead of an empty list.
        main.findViewById<EditText>(R.id.button_search).setText("999"); settle()
        assertEquals("No data found", ShadowToast.getTextOfLatestToast())
        assertEquals(3, rows(main).size)
    }
}
