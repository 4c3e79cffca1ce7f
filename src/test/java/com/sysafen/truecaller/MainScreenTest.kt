/*
 * Checks the path into the main screen and the screen itself. DefaultAppPermissionScreen's confirm
 * button opens MainActivity when the app already holds the default dialer, and otherwise requests
 * the dialer role and reacts to the result. MainActivity's tabs, ad banner, overlay-permission
 * dialog, drawer entries and exit dialog are then checked one by one. Setup installs the host,
 * clears Constants.isSubscribed and allows overlays. Teardown stops the server and clears
 * isSubscribed again, because the flag is static and would carry into later tests. Settling
 * advances the main looper in 100 ms steps of looper time between short real sleeps.
 */
package com.sysafen.truecaller

import android.app.Activity
import android.app.AlertDialog
import android.app.role.RoleManager
import android.content.Intent
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.sysafen.truecaller.activities.*
import com.sysafen.truecaller.fragments.*
import com.sysafen.truecaller.utils.Constants
import com.sysafen.truecaller.utils.MSharedPrefs
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import standins.LookupServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var server: LookupServer
    private val app get() = TestHost.context

    @Before fun host() { server = TestHost.install(); Constants.isSubscribed = false; ShadowSettings.setCanDrawOverlays(true) }
    @After fun stop() { server.stop(); Constants.isSubscribed = false }

    /**
     * Ten rounds of a 30 ms real sleep and 100 ms of looper time, so delayed main-thread work up
     * to about one second runs.
     */
    private fun settle() = repeat(10) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
    private fun <T : View> Activity.v(id: Int) = findViewById<T>(id)
    private val Intent.cls get() = component!!.className
    /**
     * The dialer package is set after setup but before the click, so the confirm handler sees the
     * value given here. null means no app holds the role.
     */
    private fun confirm(dialer: String?) = Robolectric.buildActivity(DefaultAppPermissionScreen::class.java).setup().get().also {
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(dialer)
        it.v<View>(R.id.confirm).performClick()
    }

    @Test fun defaultDialerOpensMain() {
        assertEquals(MainActivity::class.java.name, shadowOf(confirm(app.packageName)).nextStartedActivity.cls)
    }

    @Test fun roleRequestGrantedOrRefused() {
        val s = shadowOf(confirm(null))  // no app holds the dialer role yet
        // Drains every start-for-result into a map keyed by request code; a repeated code keeps
        // the last intent. Code 100 is the role request.
        val starts = generateSequence { s.nextStartedActivityForResult }.map { it.requestCode to it.intent }.toMap()
        println("== role request: $starts")
        val role = starts[100]!!
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, role.action)
        // Cleared, so that later checks only see activities started in answer to the role result.
        s.clearNextStartedActivities()
        s.receiveResult(role, Activity.RESULT_CANCELED, null)
        // A refused role shows this toast, leading space included, and starts nothing.
        assertEquals(" Not Granted", ShadowToast.getTextOfLatestToast())
        assertNull(s.nextStartedActivity)
        s.receiveResult(role, Activity.RESULT_OK, null)
        assertEquals(MainActivity::class.java.name, s.nextStartedActivity.cls)
        // A granted role opens MainActivity, stores some preference value of 3 and sets the
        // language position under "key" to 5.
        assertTrue(app.getSharedPreferences("MSharedPrefs", 0).all.containsValue(3))
        assertEquals(5, MSharedPrefs.getSelectedLanguagePosition(app, "key"))
    }

    @Test fun mainScreenTabsAndBanner() {
        val main = main()
        assertNull(ShadowDialog.getLatestDialog())
        val banner = main.v<ViewGroup>(R.id.banner_layout)
        assertEquals("Ad", ((banner.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text)
        val tabs = listOf(
            Triple(R.id.finddetails, R.drawable.search_selected, SearchFragment::class.java),
            Triple(R.id.contacts, R.drawable.contactsselected, ContactsFragment::class.java),
            Triple(R.id.calllogs, R.drawable.calllogsselected, CallLogsFragment::class.java),
            Triple(R.id.blocklist, R.drawable.blockediconselected, BlockFragment::class.java))
        // Visits contacts, call logs and block list, then search last, so the title check after
        // the loop sees the search tab again.
        for ((id, icon, frag) in tabs.drop(1) + tabs[0]) {
            main.v<View>(id).performClick(); settle()
            val title = main.v<TextView>(R.id.frag_title).text
            println("== tab ${frag.simpleName}: $title")
            // The tapped tab must show its selected icon resource.
            assertEquals(icon, shadowOf(main.v<ImageView>(id).drawable).createdFromResId)
            assertTrue(frag.isInstance(main.supportFragmentManager.findFragmentById(R.id.framelayout)))
            // The filter button is visible only on the call-logs tab.
            assertEquals(id == R.id.calllogs, main.v<View>(R.id.filtercalls).visibility == View.VISIBLE)
        }
        assertEquals(app.getString(R.string.callerlookup), main.v<TextView>(R.id.frag_title).text)
        // isSubscribed is read when a MainActivity is created, so a fresh activity is needed to
        // see the banner hidden.
        Constants.isSubscribed = true
        assertEquals(View.GONE, main().v<View>(R.id.banner_layout).visibility)
    }

    @Test fun overlayRefusedAsksAgain() {
        // With overlays refused, MainActivity shows a permission dialog whose OK opens the overlay
        // settings for this package for a result. A cancelled result brings up a new dialog, not
        // the old one.
        ShadowSettings.setCanDrawOverlays(false)
        val main = main()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.okforappearontoppermission).performClick()
        assertFalse(dialog.isShowing)
        val s = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, s.intent.action)
        assertEquals("package:" + app.packageName, s.intent.dataString)
        shadowOf(main).receiveResult(s.intent, Activity.RESULT_CANCELED, null)
        assertNotSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test fun drawer() {
        val main = main()
        val drawer = main.v<DrawerLayout>(R.id.my_drawer_layout)
        val nav = main.v<NavigationView>(R.id.nav_view).menu
        val s = shadowOf(main)
        fun next() = s.nextStartedActivityForResult
        fun pick(id: Int) { main.v<View>(R.id.startnav).performClick()
            // Twenty rounds of drawing and 50 ms of looper time let the drawer finish sliding
            // before isDrawerOpen is checked.
            repeat(20) { main.window.decorView.draw(Canvas()); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
            assertTrue(drawer.isDrawerOpen(Gravity.START))
            // Every item must close the drawer once chosen.
            nav.performIdentifierAction(id, 0); assertFalse(drawer.isDrawerOpen(Gravity.START)) }
        // Home starts no activity for a result; if it did, the next() after premium would return
        // that start and fail.
        pick(R.id.home)
        pick(R.id.premium)
        assertEquals(PurchaseActivity::class.java.name, next().intent.cls)
        pick(R.id.languages)
        // Languages opens with request code 123.
        next().let { assertEquals(123, it.requestCode); assertEquals(Languages::class.java.name, it.intent.cls) }
        pick(R.id.rateus)
        // Rate-us opens the Play store details page for this package with ACTION_VIEW.
        next().intent.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("http://play.google.com/store/apps/details?id=${app.packageName}", it.dataString) }
        pick(R.id.privacy)
        // Privacy shows an AlertDialog with the policy title and text, and its positive button
        // closes it.
        val policy = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        println("== privacy: ${shadowOf(policy).title} / ${shadowOf(policy).message}")
        assertEquals(app.getString(R.string.privacypolicy), shadowOf(policy).title)
        assertEquals(app.getString(R.string.pptext), shadowOf(policy).message)
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        assertFalse(policy.isShowing)
        pick(R.id.help)
        assertEquals(HelpActivity::class.java.name, next().intent.cls)
    }

    @Test fun backAsksBeforeLeaving() {
        val main = main()
        main.onBackPressed()
        val d = ShadowDialog.getLatestDialog()
        // Prints the first two TextViews in the row two levels above the cancel button, the
        // dialog's button texts.
        println("== back: " + (d.findViewById<View>(R.id.cancel).parent.parent as ViewGroup).let { p -> (0..1).map { (p.getChildAt(it) as TextView).text } })
        d.findViewById<View>(R.id.cancel).performClick()
        // Cancel keeps the activity; OK on the second dialog finishes it.
        assertFalse(d.isShowing); assertFalse(main.isFinishing)
        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        assertTrue(main.isFinishing)
    }
}
