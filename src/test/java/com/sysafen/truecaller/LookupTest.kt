/*
 * Drives caller lookup on MainActivity's search tab as a user would: pick a country code, type
 * digits, tap the search button, wait for the progress dialog to go, then check the toasts and the
 * button label. A hit relabels the button "Show Result". Tapping it shows an interstitial dialog,
 * and only that dialog's "Close" opens ResultScreen, whose message, call, add-contact and back
 * buttons are checked for what they start. Other tests cover empty input, an unknown number, an
 * unreachable server, a reply with no name and the sixth search, which offers a video instead of a
 * toast. All waiting goes through settle, which idles the main looper until a condition holds or a
 * deadline passes.
 */
package com.sysafen.truecaller

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.hbb20.CountryCodePicker
import com.sysafen.truecaller.activities.AddContact
import com.sysafen.truecaller.activities.MainActivity
import com.sysafen.truecaller.activities.ResultScreen
import com.sysafen.truecaller.utils.Constants
import com.sysafen.truecaller.utils.MSharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/** Caller lookup on MainActivity's first tab against the lookup-server stand-in, and ResultScreen. */
@RunWith(RobolectricTestRunner::class)
class LookupTest {
    private lateinit var main: Activity

    @Before
    fun start() {
        // Overlays are allowed up front; when they are refused, MainActivity shows a permission
        // dialog (see MainScreenTest), which would become the latest dialog the helpers here
        // inspect.
        TestHost.install()
        ShadowSettings.setCanDrawOverlays(true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The do-while body runs once even when the condition is already true, so this is a single
        // sleep-and-idle pass.
        settle { true }
    }

    @Test
    fun lookupOpensResult() {
        val result = lookup()
        println("== ResultScreen: " + texts(result.window.decorView))
        // Only the first three visible texts are checked, in the order name, number, country.
        assertEquals(listOf("Olivia Hartley", "+442079460123", "United Kingdom"), texts(result.window.decorView).take(3))
    }

    @Test
    fun resultActions() {
        val result = lookup()
        val sa = shadowOf(result)
        // The message button's intent carries the default SMS package, so the package is set here
        // before the click.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms")
        result.findViewById<View>(R.id.imageViewmessage).performClick()
        sa.nextStartedActivity.let {
            assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("smsto:+442079460123", it.dataString)
            assertEquals("com.sms", it.`package`)
        }
        val tm = shadowOf(result.getSystemService(TelephonyManager::class.java))
        // The call button depends on SIM state: with a ready SIM it starts ACTION_CALL, and with
        // no SIM it starts nothing and shows the nosimfound toast.
        tm.setSimState(TelephonyManager.SIM_STATE_READY)
        result.findViewById<View>(R.id.imageViewcal).performClick()
        sa.nextStartedActivity.let { assertEquals(Intent.ACTION_CALL, it.action); assertEquals("tel:+442079460123", it.dataString) }
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        result.findViewById<View>(R.id.imageViewcal).performClick()
        // nextStartedActivity removes what it returns, so null here means the click started no new
        // activity.
        assertNull(sa.nextStartedActivity)
        assertEquals(str(R.string.nosimfound), ShadowToast.getTextOfLatestToast())
        result.findViewById<View>(R.id.addtocontact).performClick()
        val add = open(sa.nextStartedActivity, AddContact::class.java)
        println("== AddContact: " + texts(add.window.decorView))
        assertEquals("+442079460123", add.findViewById<EditText>(R.id.edittext_phone).text.toString())
        result.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(result.isFinishing)
    }

    @Test
    fun unknownEmptyAndNoConnection() {
        // With the field empty the search does not run; only the validation toast shows.
        button().performClick()
        assertEquals(str(R.string.pleaseenteravalidnumber), ShadowToast.getTextOfLatestToast())
        search(44, "2079460999")
        assertEquals(str(R.string.sorrynothingfound), ShadowToast.getTextOfLatestToast())
        // Two toasts so far shows that each of the first two searches toasted exactly once.
        assertEquals(2, ShadowToast.shownToastCount())
        // Port 0 picks a free port and use closes it again, so the lookup connects to a closed
        // port. The test expects the same toast as for an unknown number, and the button label
        // reset to searchtext.
        Constants.BASE_URL = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/lookup"
        search(44, "2079460123")
        assertEquals(3, ShadowToast.shownToastCount())
        assertEquals(str(R.string.sorrynothingfound), ShadowToast.getTextOfLatestToast())
        assertEquals(str(R.string.searchtext), button().text)
    }

    @Test
    fun keyboardSearchAfterHitDropsOldResult() {
        // A local server on the loopback interface, on a free port, that answers /lookup with the
        // two-byte body {}, matching the declared length of 2.
        val empty = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/lookup") { it.sendResponseHeaders(200, 2); it.responseBody.use { b -> b.write("{}".toByteArray()) } }
            start()
        }
        val field = main.findViewById<EditText>(R.id.edittext_search)
        // The first pass keeps the working BASE_URL, so the keyboard search misses on an unknown
        // number. The second pass points at the empty-reply server. Each pass first makes a hit,
        // so the stale "Show Result" has to be cleared by the failed search.
        for (url in listOf(Constants.BASE_URL, "http://127.0.0.1:${empty.address.port}/lookup")) {
            search(44, "2079460123")
            assertEquals("Show Result", button().text)
            Constants.BASE_URL = url  // not known to the directory, then a reply with no name
            field.setText("2079460999")
            // The search key on the keyboard must start the same lookup as the button.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // Waits until the latest dialog is no longer a showing progress dialog.
            settle { ShadowDialog.getLatestDialog() !is android.app.ProgressDialog || !ShadowDialog.getLatestDialog().isShowing }
            assertEquals(str(R.string.sorrynothingfound), ShadowToast.getTextOfLatestToast())
            assertEquals(str(R.string.searchtext), button().text)
        }
        empty.stop(0)
    }

    @Test
    fun sixthSearchOffersVideo() {
        // Five misses each toast once. The sixth search, with code 61, gets the video offer dialog
        // and no sixth toast.
        repeat(5) { search(44, "2079460999") }
        assertEquals(5, ShadowToast.shownToastCount())
        search(61, "491570156")
        val offer = ShadowDialog.getLatestDialog()
        // Cancelling closes the offer without a result, and the toast count stays at five.
        click(offer.window!!.decorView, str(R.string.cancel))
        assertTrue(!offer.isShowing)
        assertEquals(str(R.string.searchtext), button().text)
        assertEquals(5, ShadowToast.shownToastCount())
        // Tapping the button again brings the offer back. Choosing the video leads to a dialog
        // with "Close", after which the button reads "Show Result" and the count stored under
        // "keey" is back to 0.
        button().performClick()
        click(ShadowDialog.getLatestDialog().window!!.decorView, str(R.string.showvideo))
        settle { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Close") }
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Close")
        settle { button().text == "Show Result" }
        assertEquals("Show Result", button().text)
        assertEquals(0, MSharedPrefs.getSearchCount(main, "keey"))
    }

    /** Looks up a directory number as a user would and follows "Show Result" through the interstitial. */
    private fun lookup(): ResultScreen {
        search(44, "2079460123")
        println("== search: " + texts(main.window.decorView))
        assertEquals("Show Result", button().text)
        button().performClick()
        // Waits for the interstitial dialog. No activity may start before its "Close" is tapped.
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val ad = ShadowDialog.getLatestDialog().window!!.decorView
        println("== interstitial: " + texts(ad))
        assertNull(shadowOf(main).peekNextStartedActivity())
        click(ad, "Close")
        // Leaving for the result puts the button label back to searchtext.
        assertEquals(str(R.string.searchtext), button().text)
        return open(shadowOf(main).nextStartedActivity, ResultScreen::class.java)
    }

    private fun button(): TextView = main.findViewById(R.id.button_searchfordetails)

    private fun str(id: Int) = main.getString(id)

    private fun search(code: Int, digits: String) {
        main.findViewById<CountryCodePicker>(R.id.countryCodePicker2).setCountryForPhoneCode(code)
        main.findViewById<EditText>(R.id.edittext_search).setText(digits)
        button().performClick()
        // Stops waiting once the latest dialog is hidden or is not a ProgressDialog, so a
        // non-progress dialog, such as the video offer, also ends the wait.
        settle { ShadowDialog.getLatestDialog()?.isShowing != true || ShadowDialog.getLatestDialog() !is android.app.ProgressDialog }
    }

    /**
     * Up to 200 rounds of a 30 ms real sleep plus a main-looper idle, about 6 s, which gives
     * background network work time to post its result. On timeout it returns quietly and the next
     * assertion fails instead.
     */
    private fun settle(done: () -> Boolean) {
        var i = 0
        do { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() } while (!done() && ++i < 200)
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        // Checks the target class before building, so a wrong target fails with both class names
        // rather than later with a cast or lookup error.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun click(root: View, text: String) {
        // Matches the exact text. first throws NoSuchElementException when no TextView has it.
        views(root).first { it is TextView && it.text == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pre-order walk: each group comes before its children, in child order.
     */
    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /**
     * isShown also rejects views whose ancestor is hidden, and blank texts are dropped.
     */
    private fun texts(v: View) = views(v).filter { it.isShown && it is TextView && it.text.isNotBlank() }.map { (it as TextView).text.toString() }
}
