/*
 * Opens the navigation drawer's languages, help and premium entries from a MainActivity built
 * before each test, builds the activity each entry starts for a result, and feeds a result back to
 * the main screen through the same intent. Choosing a language must recreate the main screen in
 * that locale; help pages are stepped through with the done button; premium goes through
 * PurchaseActivity, whose billingClient field is read by reflection so a purchase can be reported
 * to its listener. Constants.isSubscribed and the default Locale are shared state, reset after
 * each test.
 */
package com.sysafen.truecaller

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.*
import com.google.android.material.navigation.NavigationView
import com.sysafen.truecaller.activities.*
import com.sysafen.truecaller.databinding.ActivityHelpBinding
import com.sysafen.truecaller.utils.Constants
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standins.LookupServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguagesHelpPremiumTest {
    private lateinit var server: LookupServer
    /**
     * Taken when the test object is created, so stop() can restore it after a language change.
     */
    private val locale = Locale.getDefault()
    private lateinit var main: ActivityController<MainActivity>

    @Before fun host() {
        // Each test starts unsubscribed, so the banner and plan checks begin from the unpaid
        // state.
        server = TestHost.install(); Constants.isSubscribed = false
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }
    }
    @After fun stop() { server.stop(); Constants.isSubscribed = false; Locale.setDefault(locale) }

    /**
     * Twenty rounds of a 30 ms sleep then a main-looper idle, so work done off the main thread can
     * post back.
     */
    private fun settle() = repeat(20) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }
    private fun <T : View> Activity.v(id: Int) = findViewById<T>(id)
    /**
     * Returns the built activity together with the starting intent, which receiveResult needs to
     * send its result back.
     */
    private fun <A : Activity> open(item: Int) = main.get().let {
        it.v<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        val req = shadowOf(it).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(req.intent.component!!.className) as Class<A>, req.intent).setup().get()
            .also { settle() } to req.intent
    }
    /**
     * All 24 rows must be children at once, each with a flag drawable; the names of the checked
     * rows are returned.
     */
    private fun checked(langs: Languages) = langs.v<RecyclerView>(R.id.recyclerviewlanguage).let { l ->
        (0 until l.childCount).map { l.getChildAt(it) }.also { rows ->
            assertEquals(24, rows.size)
            rows.forEach { assertNotNull(it.findViewById<ImageView>(R.id.flag_image).drawable) }
        }
    }.filter { it.findViewById<CheckBox>(R.id.selectlanguage).isChecked }.map { it.findViewById<TextView>(R.id.languagename).text }

    /**
     * The tall screen lets the list lay out all 24 rows, which checked() needs.
     */
    @Config(qualifiers = "h1600dp")
    @Test fun languageRecreatesMainInIt() {
        val (langs, intent) = open<Languages>(R.id.languages)
        assertEquals(listOf("English"), checked(langs))
        // Row 8 is the one checked afterwards as French; picking it finishes the language screen.
        langs.v<RecyclerView>(R.id.recyclerviewlanguage).getChildAt(8).findViewById<View>(R.id.selectlanguage).performClick()
        assertTrue(langs.isFinishing)
        val old = main.get()
        // Delivering the result recreates the main screen: the controller then holds a new
        // instance, whose resources use fr and whose title is the callerlookup string in that
        // language.
        shadowOf(old).receiveResult(intent, shadowOf(langs).resultCode, null); settle()
        val again = main.get()
        assertNotSame(old, again)
        val res = again.resources
        println("== MainActivity after French: ${res.configuration.locales[0]} | ${again.v<TextView>(R.id.frag_title).text}")
        assertEquals("fr", res.configuration.locales[0].language)
        assertEquals(res.getString(R.string.callerlookup), again.v<TextView>(R.id.frag_title).text)
        val (langs2, intent2) = open<Languages>(R.id.languages)
        assertEquals(listOf("French"), checked(langs2))
        // Row 6 changes the title to the literal Filipino text.
        langs2.v<RecyclerView>(R.id.recyclerviewlanguage).getChildAt(6).findViewById<View>(R.id.selectlanguage).performClick()
        shadowOf(main.get()).receiveResult(intent2, shadowOf(langs2).resultCode, null); settle()
        println("== MainActivity after Filipino: ${main.get().resources.configuration.locales[0]} | ${main.get().v<TextView>(R.id.frag_title).text}")
        assertEquals("Paghahanap ng tumatawag", main.get().v<TextView>(R.id.frag_title).text.toString())
    }

    @Test fun helpPages() {
        val help = open<HelpActivity>(R.id.help).first
        // The binding the activity shows through (the pages hold views of the same ids).
        val b = HelpActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(help) as ActivityHelpBinding
        val adapter = b.viewpager.adapter!!
        // Each of the four pages is built into a throwaway FrameLayout to read its image's source
        // resource.
        assertEquals(listOf(R.drawable.group357, R.drawable.group358, R.drawable.group359, R.drawable.group360), (0..3).map {
            shadowOf((adapter.instantiateItem(FrameLayout(help), it) as View).findViewById<ImageView>(R.id.imagelog).drawable).createdFromResId })
        val texts = listOf(R.string.ex1 to R.string.blocklist, R.string.ex2 to R.string.callhistory,
            R.string.ex3 to R.string.favoritecontact, R.string.ex4 to R.string.callerlookup)
        // On each page: the pager's position, the title and subtitle pair, the white dot for the
        // current page and gray for the rest, and a button that reads finish only on page 3;
        // clicking it moves on, and after page 3 it closes help.
        for ((page, t) in texts.withIndex()) {
            println("== help page $page: ${b.tvTitle.text} | ${b.tvSubtitle.text} | ${b.btnDone.text}")
            assertEquals(page, b.viewpager.currentItem)
            assertEquals(help.getString(t.first) to help.getString(t.second), b.tvTitle.text to b.tvSubtitle.text)
            assertEquals((0..3).map { help.getColor(if (it == page) R.color.white else R.color.gray) },
                (0..3).map { (b.linearSlider.getChildAt(it) as TextView).currentTextColor })
            assertEquals(help.getString(if (page == 3) R.string.finish else R.string.next), b.btnDone.text)
            b.btnDone.performClick()
        }
        assertTrue(help.isFinishing)
        // The close icon also finishes help.
        open<HelpActivity>(R.id.help).first.run { v<View>(R.id.iv_close).performClick(); assertTrue(isFinishing) }
    }

    private fun premium(pay: Boolean) {
        val (p, intent) = open<PurchaseActivity>(R.id.premium)
        val prices = listOf(R.id.editText_onemonth, R.id.editText_sixmonth, R.id.editText_oneyear).map { p.v<TextView>(it).text.toString() }
        println("== plans: $prices")
        assertEquals(listOf("$1.99", "$4.99", "$14.99"), prices)
        val buy = p.v<Button>(R.id.start_free_trail)
        // Buying stays disabled until a plan such as quaterly is chosen.
        assertFalse(buy.isEnabled)
        p.v<View>(R.id.quaterly).performClick()
        assertTrue(buy.isEnabled)
        buy.performClick(); settle()
        val client = PurchaseActivity::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.get(p) as BillingClient
        // Reports response code 0 (BillingResponseCode.OK) and a purchase with purchaseState 1
        // (PURCHASED) and token t1.
        if (pay) client.listener.onPurchasesUpdated(BillingResult(0, ""), listOf(Purchase("{\"purchaseToken\":\"t1\",\"purchaseState\":1}", "")))
        settle()
        assertEquals(pay, Constants.isSubscribed)
        // The token is acknowledged only when a purchase was reported.
        assertEquals(if (pay) listOf("t1") else listOf(), client.acknowledgedTokens)
        p.finish()
        // Even a cancelled result must leave the banner hidden exactly when the purchase went
        // through.
        shadowOf(main.get()).receiveResult(intent, Activity.RESULT_CANCELED, null)
        assertEquals(pay, main.get().v<ViewGroup>(R.id.banner_layout).visibility == View.GONE)
    }

    @Test fun premiumUnpaid() = premium(false)

    @Test fun premiumPaidIsAcknowledged() = premium(true)
}
