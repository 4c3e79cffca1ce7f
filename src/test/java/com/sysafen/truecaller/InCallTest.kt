/*
 * Stands in for the system toward the app's in-call service: each test builds CallService, hands
 * it a Call wired to a reflective InCallAdapter whose proxy records every method the app invokes,
 * and drives the screens and notifications the service starts. Screens are built from started
 * intents by next(), kept in screens, and destroyed once finished by idle() or at teardown, so a
 * call runs added, then next, then clicks, then removed. Notification layouts are inflated from
 * their RemoteViews so their buttons can be tapped, and CopyingPendingIntent keeps each broadcast
 * Intent as it was when posted. Constants.number is set before each call, and sticky EventBus
 * events are cleared after each test.
 */
package com.sysafen.truecaller

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.telecom.Call
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sysafen.truecaller.activities.IncomingActivity
import com.sysafen.truecaller.activities.IncomingUi
import com.sysafen.truecaller.activities.OutgoingActivity
import com.sysafen.truecaller.modal.EventModel
import com.sysafen.truecaller.service.CallService
import com.sysafen.truecaller.utils.Constants
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPendingIntent
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.lang.reflect.Proxy
import java.time.Duration

/** The default dialer handed calls by the system; the calls record what the app asks of them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InCallTest.CopyingPendingIntent::class])
class InCallTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Names of the adapter methods the app called, in order; cleared before each action whose
     * calls are checked.
     */
    private val asked = mutableListOf<String>()
    /**
     * Builds the hidden android.telecom.InCallAdapter by reflection around a dynamic proxy of the
     * hidden IInCallAdapter interface; the proxy only records the method name and returns null.
     */
    private val adapter: Any = Class.forName("com.android.internal.telecom.IInCallAdapter").let { i ->
        ReflectionHelpers.callConstructor(Class.forName("android.telecom.InCallAdapter"),
            from(i, Proxy.newProxyInstance(i.classLoader, arrayOf(i)) { _, m, _ -> asked += m.name; null }))
    }
    /**
     * Every controller next() built, so finished screens can be taken through pause, stop and
     * destroy.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()
    private lateinit var service: CallService
    private lateinit var call: Call

    @Before
    fun setUp() {
        // Only the install is needed; no test here talks to the returned server, so it is stopped
        // at once.
        TestHost.install().stop()
        TestHost.addContact("Olivia Hartley", "+442079460123")
        // The network country is set to gb, matching the seeded +44 number.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("gb")
    }

    /** The process ends: no screen or sticky event is left. */
    @After
    fun tearDown() {
        // Screens that idle() already destroyed are skipped.
        screens.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        EventBus.getDefault().removeAllStickyEvents()
    }

    @Test
    fun incomingCallShowsCallerAndAnswers() {
        // The ringing screen starts with name then number, and the ringing notification (id 1)
        // ends with the same pair.
        val ringing = ring()
        val caller = listOf("Olivia Hartley", "+442079460123")
        println("== IncomingActivity: " + texts(ringing.window.decorView) + " | notification: " + texts(notice(1)))
        assertEquals(caller, texts(ringing.window.decorView).take(2))
        assertEquals(caller, texts(notice(1)).takeLast(2))
        // Accepting asks the call only for answerCall, opens IncomingUi with the caller, and
        // cancels notification 1.
        ringing.findViewById<View>(R.id.accept_button).performClick()
        assertEquals(listOf("answerCall"), asked)
        assertEquals(caller, texts(next<IncomingUi>().window.decorView).take(2))
        assertNull(shadowOf(notifications()).getNotification(1))
    }

    @Test
    fun declineDisconnects() {
        val ringing = ring()
        // Declining asks only for disconnectCall, finishes the screen and cancels notification 1;
        // removed() ends the call before the next one rings.
        ringing.findViewById<View>(R.id.decline_button).performClick()
        assertEquals(listOf("disconnectCall"), asked)
        assertTrue(ringing.isFinishing)
        assertNull(shadowOf(notifications()).getNotification(1))
        removed()
        // The message button on a fresh ringing screen both disconnects and starts an SMS intent
        // from the application context, with the number in the smsto: data and in an "address"
        // extra.
        ring().findViewById<View>(R.id.imageView).performClick()
        assertEquals(listOf("disconnectCall"), asked)
        shadowOf(app).nextStartedActivity.let {
            assertEquals("${Intent.ACTION_SENDTO} smsto:+442079460123 +442079460123", "${it.action} ${it.data} ${it.getStringExtra("address")}")
        }
    }

    @Test
    fun callInProgress() {
        // The same checks run for an answered incoming call and a dialed outgoing one; the two
        // screens use different ids for hold and end.
        for (open in listOf(::answered, ::dialed)) {
            val screen = open()
            asked.clear()
            // Advancing the main looper's clock by two seconds must bring the timer and ongoing
            // notification (id 2) to "0:00:02".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            println("== ${screen.javaClass.simpleName}: " + texts(screen.window.decorView) + " | notification: " + texts(notice(2)))
            assertEquals("0:00:02", screen.findViewById<TextView>(R.id.timer).text)
            assertTrue(texts(notice(2)).contains("0:00:02"))
            // re-posted every second: kept on, alerting once
            assertEquals(Notification.FLAG_ONGOING_EVENT or Notification.FLAG_ONLY_ALERT_ONCE,
                shadowOf(notifications()).getNotification(2).flags)
            val hold = if (screen is IncomingUi) R.id.holdbuttonofcall else R.id.hold_button
            // on, off, on again: the next call must still start with all off
            val done = listOf(hold, hold, R.id.mut_call_button, R.id.mut_call_button, R.id.speaker, R.id.speaker,
                hold, R.id.mut_call_button, R.id.speaker).map { click(screen, it) }
            assertEquals(listOf("holdselected holdCall false/1", "ic_vuesax_linear_pause unholdCall false/1",
                "muteclicked  true/1", "ic_vuesax_linear_microphone_slash  false/1", "speakerclicked  false/8",
                "ic_vuesax_linear_volume_high  false/1", "holdselected holdCall false/1", "muteclicked  true/1",
                "speakerclicked  true/8"), done)
            // imageView4 opens a bottom sheet tagged ModalBottomSheet; idle() lets the fragment be
            // added before the check.
            screen.findViewById<View>(R.id.imageView4).performClick()
            idle()
            assertTrue(screen.supportFragmentManager.findFragmentByTag("ModalBottomSheet")!!.isAdded)
            // The sheet's contacts entry starts ACTION_VIEW on the contacts table.
            screen.findViewById<View>(R.id.contacts).performClick()
            shadowOf(app).nextStartedActivity.let {
                assertEquals(Intent.ACTION_VIEW to ContactsContract.Contacts.CONTENT_URI, it.action to it.data)
            }
            // Ending asks only for disconnectCall, finishes the screen and cancels notification 2.
            click(screen, if (screen is IncomingUi) R.id.call_end_button else R.id.callendbutton)
            assertEquals(listOf("disconnectCall"), asked)
            assertTrue(screen.isFinishing)
            assertNull(shadowOf(notifications()).getNotification(2))
            removed()
        }
    }

    @Test
    fun callRemovedPostsEventAndClosesScreen() {
        // Covers the ringing, answered and outgoing screens in turn.
        for (open in listOf(::ring, ::answered, ::dialed)) {
            val screen = open()
            // Cleared first so the check sees only the event this removal posts.
            EventBus.getDefault().removeAllStickyEvents()
            service.onCallRemoved(call)
            assertEquals(EventModel(true), EventBus.getDefault().getStickyEvent(EventModel::class.java))
            assertTrue(screen.javaClass.simpleName, screen.isFinishing)
            // Destroys the finished screen before the next kind is opened.
            idle()
        }
    }

    @Test
    fun notificationButtons() {
        val declined = ring()
        // im2 on the ringing notification declines and im1 answers, like the screen's own buttons.
        tap(notice(1), R.id.im2)
        assertEquals(listOf("disconnectCall"), asked)
        assertTrue(declined.isFinishing)
        removed()
        ring()
        tap(notice(1), R.id.im1)
        assertEquals(listOf("answerCall"), asked)
        // After im1 the answered screen is picked up with next(); the second pass uses a dialed
        // call.
        for (open in listOf({ next<IncomingUi>() }, ::dialed)) {
            val screen = open()
            asked.clear()
            // Tapping speaker, hold and mute on the ongoing notification must update the screen's
            // three icons, call only holdCall on the adapter, and leave the audio muted on the
            // speaker route.
            for (b in listOf(R.id.speaker, R.id.hold, R.id.mute)) tap(notice(2), b)
            assertEquals("holdselected muteclicked speakerclicked", listOf(
                if (screen is IncomingUi) R.id.holdbuttonofcall else R.id.hold_button, R.id.mut_call_button, R.id.speaker
            ).joinToString(" ") { icon(screen, it) })
            assertEquals(listOf("holdCall") to "true/8", asked.toList() to audio())
            asked.clear()
            // end_Call on the notification disconnects and finishes the screen.
            tap(notice(2), R.id.end_Call)
            assertEquals(listOf("disconnectCall"), asked)
            assertTrue(screen.isFinishing)
            removed()
        }
    }

    /** The system binds the in-call service for a new call and hands it the call; the screen it starts. */
    private fun <T : AppCompatActivity> added(state: Int, number: String): T {
        // A fresh service for each call, so tests don't share one across calls.
        service = Robolectric.setupService(CallService::class.java)
        call = TestHost.call(state, number, adapter)
        service.onCallAdded(call)
        // The service is expected to have started a screen while taking the call; that screen is
        // returned.
        return next()
    }

    /** The overlay's receiver has stored the ringing number in E.164 form. */
    private fun ring(): IncomingActivity {
        Constants.number = "+442079460123"
        return added(Call.STATE_RINGING, "+442079460123")
    }

    private fun answered(): IncomingUi {
        // Accepting starts IncomingUi, which next() builds from the intent.
        ring().findViewById<View>(R.id.accept_button).performClick()
        return next()
    }

    /** The app's dial pad sets Constants.number before it asks the system to place the call. */
    private fun dialed(): OutgoingActivity {
        Constants.number = "+442079460123"
        return added(Call.STATE_DIALING, "+442079460123")
    }

    /** The system removes the call once it has ended. */
    private fun removed() {
        // The clear comes last so calls made while the call ends don't leak into the next check.
        service.onCallRemoved(call)
        idle()
        asked.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : AppCompatActivity> next(): T {
        val intent = shadowOf(app).nextStartedActivity
        val c = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
        screens += c
        idle()
        return c.get()
    }

    /** Runs what is due on the main thread; the system destroys the screens that finished. */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // The filter builds a list first, so destroying screens doesn't disturb the walk.
        screens.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    /** Clicks a screen's button: its icon, what the call was asked, the audio state (muted/route). */
    private fun click(screen: Activity, id: Int): String {
        asked.clear()
        screen.findViewById<View>(id).performClick()
        // trim only drops spaces at the ends, such as when the view isn't an ImageView and its
        // icon is ""; the double space in "muteclicked  true/1" stays because no adapter call was
        // recorded.
        return "${icon(screen, id)} ${asked.joinToString()} ${audio()}".trim()
    }

    /**
     * The resource entry name of the drawable's source resource, or "" when the view is not an
     * ImageView or has no drawable.
     */
    private fun icon(screen: Activity, id: Int) = (screen.findViewById<View>(id) as? ImageView)?.drawable
        ?.let { app.resources.getResourceEntryName(shadowOf(it).createdFromResId) } ?: ""

    /**
     * Reads the service's current audio state as muted/route, e.g. "true/8".
     */
    private fun audio() = service.callAudioState.let { "${it.isMuted}/${it.route}" }

    private fun notifications() = app.getSystemService(NotificationManager::class.java)

    /** The notification's own layout as the phone shows it. */
    private fun notice(id: Int): View = shadowOf(notifications()).getNotification(id).contentView.apply(app, FrameLayout(app))

    /**
     * Idles after the click so the sent broadcast is handled and any screen it finished is
     * destroyed.
     */
    private fun tap(notice: View, id: Int) {
        notice.findViewById<View>(id).performClick()
        idle()
    }

    /** The phone copies a PendingIntent's Intent; Robolectric keeps the object, which the app goes on changing. */
    @Implements(PendingIntent::class)
    class CopyingPendingIntent : ShadowPendingIntent() {
        companion object {
            /**
             * Replaces getBroadcast: calls ShadowPendingIntent's own getBroadcast by reflection,
             * passing Intent(i), a copy, so later changes to i leave the stored intent as it was.
             */
            @JvmStatic @Implementation(methodName = "getBroadcast")
            fun copied(c: Context, code: Int, i: Intent, flags: Int) = ShadowPendingIntent::class.java.getDeclaredMethod(
                "getBroadcast", Context::class.java, Int::class.java, Intent::class.java, Int::class.java)
                .apply { isAccessible = true }.invoke(null, c, code, Intent(i), flags) as PendingIntent
        }
    }

    /**
     * Checks each node's own visibility instead of isShown, since an inflated notification view is
     * never attached to a window and isShown would hide all of it.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
