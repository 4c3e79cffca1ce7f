/*
 * Robolectric tests of MainActivity's block tab. Each test seeds contacts, calls or blocked
 * numbers through TestHost, starts MainActivity with overlay permission granted, and opens the
 * tab. shown reads each row as "name|number" and adds the count text at the end. Unblocking works
 * by clicking a row's close view or the clear button, then a button in the newest dialog. The
 * tests check that cancel keeps the list and delete reloads it. The last test blocks numbers from
 * the call log, a contact's details screen and the after-call overlay, and expects all three on
 * the block list.
 */
package com.sysafen.truecaller

import android.content.Intent
import android.os.Looper
import android.provider.CallLog.Calls
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysafen.truecaller.activities.ContactDetailsActivity
import com.sysafen.truecaller.activities.MainActivity
import com.sysafen.truecaller.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class BlockListTest {
    /**
     * Sleeps, then drains the main looper, ten times, about half a second in all. Anything posted
     * to the main thread in that time runs before the next step.
     */
    private fun settle() = repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun main(): MainActivity {
        // Granted before setup; the last test reads the after-call view from the views added to
        // the window manager.
        ShadowSettings.setCanDrawOverlays(true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
    }

    private fun tab(main: MainActivity, id: Int) {
        main.findViewById<View>(id).performClick(); settle()
    }

    /** MainActivity on the block tab, with Ben Carter's number and an unsaved one blocked. */
    private fun blockList(): MainActivity {
        TestHost.install()
        TestHost.addContact("Ben Carter", "+12025550143")
        TestHost.block("+12025550143"); TestHost.block("+33155501234")
        return main().also { tab(it, R.id.blocklist) }
    }

    /** Each row as "name|number", then the count. */
    private fun shown(main: MainActivity) = main.findViewById<RecyclerView>(R.id.recylerviewforblocklist).let { l ->
        (0 until l.childCount).map { i ->
            listOf(R.id.bbName, R.id.bbNumber).joinToString("|") { l.getChildAt(i).findViewById<TextView>(it).text }
        } + main.findViewById<TextView>(R.id.sizetextview).text.toString()
    }

    private fun answer(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick(); settle()
    }

    private fun unblockRow0(main: MainActivity) =
        main.findViewById<RecyclerView>(R.id.recylerviewforblocklist).getChildAt(0).findViewById<View>(R.id.ccclose).performClick()

    @Test
    fun blockedNumbersWithNamesAndCount() {
        val main = blockList()
        println("== block list: " + shown(main))
        // The number with no saved contact is expected to show "Unknown" instead of an empty name,
        // and the count text is "2".
        assertEquals(listOf("Ben Carter|+12025550143", "Unknown|+33155501234", "2"), shown(main))
    }

    @Test
    fun unblockOneAfterCancel() {
        val main = blockList()
        // Cancel must leave both rows and the count unchanged; only the second attempt, answered
        // with delete, removes row 0.
        unblockRow0(main); answer(R.id.button_cancel)
        assertEquals(listOf("Ben Carter|+12025550143", "Unknown|+33155501234", "2"), shown(main))
        unblockRow0(main); answer(R.id.button2_delete)
        assertEquals(listOf("Unknown|+33155501234", "1"), shown(main))
    }

    @Test
    fun clearAllAfterCancel() {
        val main = blockList()
        val clear = main.findViewById<View>(R.id.button_clear_block_list)
        clear.performClick(); answer(R.id.button_cancel)
        // Three entries means the two rows plus the count, so cancel kept everything; after
        // delete, only the count "0" remains.
        assertEquals(3, shown(main).size)
        clear.performClick(); answer(R.id.button2_delete)
        assertEquals(listOf("0"), shown(main))
    }

    @Test
    fun numbersBlockedOnOtherScreensAreListed() {
        TestHost.install()
        // A missed call from now with duration 0 gives the call log a single row to swipe.
        TestHost.addCall("+61255501234", Calls.MISSED_TYPE, java.util.Date().time, 0)
        TestHost.addContact("Zoe Adams", "+61291234567")
        val main = main()
        tab(main, R.id.calllogs)
        val row = main.findViewById<RecyclerView>(R.id.recyclerviewcalllogs).getChildAt(0).findViewById<View>(R.id.swipe_layout)
        // Dragging from x 300 to x 50 at y 10 swipes the row left to reveal its actions. Idling
        // 300 ms lets the swipe settle before blockicon is clicked.
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 50f, MotionEvent.ACTION_UP to 50f)
            .forEach { (a, x) -> row.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x, 10f, 0)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        row.findViewById<View>(R.id.blockicon).performClick()

        tab(main, R.id.contacts)
        // The only contact is row 0. Its click starts an activity, and that intent builds the
        // ContactDetailsActivity whose block button is pressed.
        main.findViewById<RecyclerView>(R.id.recyclerview_contacts).getChildAt(0).performClick()
        Robolectric.buildActivity(ContactDetailsActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get().findViewById<View>(R.id.block).performClick()

        // The after-call dialog, as CallReceiver shows it on the second IDLE broadcast after a call with this number.
        Constants.number = "+12025550199"
        repeat(2) {
            TestHost.context.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE)); settle()
        }
        // The after-call view is taken to be the last view added to the window manager; its block
        // icon should block the number set in Constants.number.
        Shadow.extract<ShadowWindowManagerImpl>(TestHost.context.getSystemService(WindowManager::class.java)).views.last().findViewById<View>(R.id.imageViewblock).performClick()

        tab(main, R.id.blocklist)
        println("== block list: " + shown(main))
        // All three numbers are listed with the count "3", and only the saved contact shows a
        // name. Rows are expected in ascending number order, not in the order they were blocked.
        assertEquals(listOf("Unknown|+12025550199", "Unknown|+61255501234", "Zoe Adams|+61291234567", "3"), shown(main))
    }
}
