/*
 * Feeds CallReceiver the phone-state broadcasts for ringing, answered and ended calls and checks
 * the windows it adds through the WindowManager. A ringing call gets an overlay with name, number,
 * country and carrier. An ended call gets an after-call dialog with block, message, call and close
 * buttons. The network country is gb, so a national number in the tests comes out with the +44
 * prefix. Window contents are read from the shadow window manager's view list and from
 * Constants.callerOverlay. A TelecomManager shadow counts endCall requests for the rejection of
 * unsaved callers, and a provider that throws SecurityException plays contacts or blocked numbers
 * without access.
 */
package com.sysafen.truecaller

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.provider.BlockedNumberContract
import android.provider.BlockedNumberContract.BlockedNumbers
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.EXTRA_STATE_IDLE
import android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK
import android.telephony.TelephonyManager.EXTRA_STATE_RINGING
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.sysafen.truecaller.broadcastreceiver.CallReceiver
import com.sysafen.truecaller.utils.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTelecomManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import standins.LookupServer

/** CallReceiver on the phone's PHONE_STATE broadcasts, with the lookup server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OverlayTest.EndCallRecorder::class])
class OverlayTest {
    private val app = RuntimeEnvironment.getApplication()
    private val phone = app.getSystemService(TelephonyManager::class.java)
    private lateinit var server: LookupServer

    @Before
    fun setUp() {
        server = TestHost.install()
        // National numbers are formatted for this country: a number dialled as 0113… shows as
        // +44113….
        shadowOf(phone).setNetworkCountryIso("gb")
        // each test is a new process: the app's process-wide state starts empty
        Constants.callerOverlay = null
        Constants.callCount = 0
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun callerOverlayThenAfterCallDialog() {
        ring("0113 496 0588")
        println("== overlay: " + texts(windows().single()))
        // Name, international number, country, and an empty carrier for this number.
        assertEquals(listOf("James Whitmore", "+441134960588", "United Kingdom", ""), overlay())
        state(EXTRA_STATE_OFFHOOK)
        // Answering removes the overlay, and the after-call dialog only appears once the line is
        // idle.
        assertEquals(0, windows().size)
        state(EXTRA_STATE_IDLE)
        val dialog = windows().single()
        println("== after-call dialog: " + texts(dialog))
        assertEquals(listOf("James Whitmore", "+441134960588", "United Kingdom"), afterCall())
        // Blocking inserts the number into the blocked-numbers provider; moveToLast reads the
        // newest row.
        dialog.findViewById<View>(R.id.imageViewblock).performClick()
        app.contentResolver.query(BlockedNumbers.CONTENT_URI, arrayOf(BlockedNumbers.COLUMN_ORIGINAL_NUMBER), null, null, null)!!
            .use { it.moveToLast(); assertEquals("+441134960588", it.getString(0)) }
        // With no SIM, the call button only toasts and the dialog stays up.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        dialog.findViewById<View>(R.id.imageView2).performClick()
        assertEquals(app.getString(R.string.nosimfound), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(dialog), windows())
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY)
        // message, call and close each close the dialog; it shows again when the next call ends
        for ((button, sent) in listOf(R.id.imageViewformessage to "android.intent.action.SENDTO smsto:+441134960588",
                R.id.imageView2 to "android.intent.action.CALL tel:+441134960588", R.id.closedialogwindowmanager to "")) {
            // The dialog is reopened only if the previous button closed it. On the first pass, the
            // dialog left from the no-SIM click is still showing.
            if (windows().isEmpty()) state(EXTRA_STATE_IDLE)
            windows().single().findViewById<View>(button).performClick()
            // Close starts nothing, which maps to the empty string.
            assertEquals(sent, shadowOf(app).nextStartedActivity?.let { "${it.action} ${it.data}" } ?: "")
            assertEquals(0, windows().size)
        }
    }

    @Test
    fun failedLookupShowsBundledCarrier() {
        // no earlier caller on the after-call dialog when neither the lookup nor the carrier data knows the number
        for (number in listOf("0113 496 0588", "+34910123456")) {
            // Closes any dialog left over from the previous call before the next one rings.
            windows().forEach { it.findViewById<View>(R.id.closedialogwindowmanager).performClick() }
            ring(number)
            state(EXTRA_STATE_IDLE)
        }
        // The second number is known to neither the lookup nor the carrier data, so the dialog
        // shows "unknown" with an empty country, not the earlier caller's details.
        assertEquals(listOf("unknown", "+34910123456", ""), afterCall())
        windows().single().findViewById<View>(R.id.closedialogwindowmanager).performClick()
        ring("+923001234567")
        println("== overlay: " + texts(windows().single()))
        // The lookup fails but the bundled carrier data gives country and carrier; the name view
        // is hidden.
        assertEquals(listOf("-", "+923001234567", "Pakistan", "Jazz"), overlay())
        state(EXTRA_STATE_IDLE)
        // After failed lookups, a known number must still resolve.
        ring("0113 496 0588")
        assertEquals(listOf("James Whitmore", "+441134960588", "United Kingdom", ""), overlay())
    }

    @Test
    fun unsavedCallerIsRejectedWhenAllowed() {
        TestHost.addContact("Olivia Hartley", "+442079460123")
        // Three calls: an unsaved number without the permission, a saved contact with it, and an
        // unsaved number with it. A granted permission stays granted, so only the last call should
        // be ended.
        val ended = listOf(false to "0113 496 0588", true to "020 7946 0123", true to "0113 496 0588").map { (allowed, number) ->
            if (allowed) shadowOf(app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS)
            // Reset per call, so each list entry counts only that call's endCall requests.
            EndCallRecorder.ended = 0
            ring(number)
            state(EXTRA_STATE_IDLE)
            EndCallRecorder.ended
        }
        assertEquals(listOf(0, 0, 1), ended)
    }

    @Test
    fun refusingProvidersNeitherEndTheCallNorCrash() {
        shadowOf(app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS)
        // no contacts permission, and not the default dialer
        Robolectric.setupContentProvider(Refusing::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(Refusing::class.java, BlockedNumberContract.AUTHORITY)
        EndCallRecorder.ended = 0
        ring("020 7946 0123")
        state(EXTRA_STATE_IDLE)
        // A failing contacts query must not be taken as an unsaved caller, so the call is not
        // ended.
        assertEquals(0, EndCallRecorder.ended)
        windows().single().findViewById<View>(R.id.imageViewblock).performClick()
        // A failing block insert shows the somethingwentwrong toast instead of crashing.
        assertEquals(app.getString(R.string.somethingwentwrong), ShadowToast.getTextOfLatestToast())
    }

    /** A phone provider refusing an app that lacks the right to it. */
    class Refusing : ContentProvider() {
        override fun onCreate() = true
        /**
         * Query and insert throw; update and delete report zero rows changed.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor = throw SecurityException("Permission Denial")
        override fun insert(u: Uri, v: ContentValues?): Uri = throw SecurityException("Permission Denial")
        override fun getType(u: Uri): String? = null
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    }

    /**
     * The phone sends each state twice; the receiver acts on every second one. Each broadcast gets a new
     * receiver, as on the phone (Robolectric's manifest route would hand every broadcast to one instance).
     */
    private fun state(state: String, number: String? = null) = repeat(2) {
        CallReceiver().onReceive(app, Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))
        // Idling after each broadcast runs the UI work it posted before the next one arrives.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A call rings; waits for the lookup's answer to reach the overlay. */
    private fun ring(number: String) {
        state(EXTRA_STATE_RINGING, number)
        // The ringing broadcast must have set callerOverlay; the !! fails the test if it did not.
        val shown = Constants.callerOverlay!!.findViewById<TextView>(R.id.callerNumber)
        // Polls up to 200 times at 25 ms, about 5 s, until the number shows. It does not fail on
        // timeout; the following assertions do.
        for (i in 0 until 200) if (shown.text.isEmpty()) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Name, number, country, carrier on the ringing overlay ("-" when hidden). */
    private fun overlay() = listOf(R.id.callerName, R.id.callerNumber, R.id.country_name, R.id.carrier_name)
        .map { Constants.callerOverlay!!.findViewById<TextView>(it).run { if (visibility == View.VISIBLE) text.toString() else "-" } }

    /** Name, number, country on the after-call dialog. */
    private fun afterCall() = listOf(R.id.cName, R.id.cNumber, R.id.cCountry)
        .map { windows().single().findViewById<TextView>(it).text.toString() }

    /**
     * Views added through the WindowManager and not yet removed.
     */
    private fun windows() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views

    /**
     * A view that is not VISIBLE hides its whole subtree.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** The phone ends the ringing call when the default dialer asks; this host records the asking. */
    @Implements(TelecomManager::class)
    class EndCallRecorder : ShadowTelecomManager() {
        @Implementation
        override fun endCall(): Boolean = true.also { ended++ }

        companion object { var ended = 0 }
    }
}
