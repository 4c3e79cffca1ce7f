/*
 * Drives the main screen's contacts tab, the contact details screen and the add-contact screen
 * under Robolectric, seeding the contacts provider through TestHost and comparing what the screens
 * show and write. Each test builds real activities and settles the main looper so work posted from
 * elsewhere reaches the views, then flattens visible text with texts() into lists it can compare.
 * The details screen is reached in a fixed order: contactsTab() builds and loads the list, then
 * tap() clicks a row and builds the activity from the intent the main screen started. Effects on
 * data are checked by querying the resolver for data rows, phone lookup, raw contacts and blocked
 * numbers.
 */
package com.sysafen.truecaller

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.BlockedNumberContract.BlockedNumbers
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.PhoneLookup
import android.provider.ContactsContract.RawContacts
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysafen.truecaller.activities.AddContact
import com.sysafen.truecaller.activities.ContactDetailsActivity
import com.sysafen.truecaller.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import standins.LookupServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date

/** The contacts tab, a contact's details screen, adding a contact. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ContactsTest {
    /**
     * Returned by TestHost.install for this test and stopped in tearDown, so the next test
     * installs its own.
     */
    private lateinit var server: LookupServer
    /**
     * A getter rather than a stored value, so each access asks TestHost.context for its resolver.
     */
    private val r get() = TestHost.context.contentResolver

    @Before fun setUp() { server = TestHost.install() }
    @After fun tearDown() = server.stop()

    @Test
    fun contactsTabListsLettersFirstFiltersAndOpensDetailsWithHistory() {
        // Names picked to test sorting: lowercase "zoe" must still file under Z after B, and a
        // name starting with a digit must land in a "#" section placed after the letters.
        listOf("zoe Adams" to "+61291234567", "Bella Ray" to "+12025550199", "112 Hotline" to "+4930123456")
            .forEach { TestHost.addContact(it.first, it.second) }
        val ben = TestHost.addContact("Ben Carter", "+12025550143")
        // A 7x5 PNG attached as Ben's photo row; the width 7 is what the details screen's profile
        // image is checked against.
        r.insert(Data.CONTENT_URI, ContentValues().apply {
            put(Data.RAW_CONTACT_ID, ben); put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE); put(Photo.PHOTO, png())
        })
        // Two calls to Ben's number a day apart (86,400,000 ms); the details screen must list them
        // as an outgoing and then an incoming call.
        TestHost.addCall("+12025550143", 2, Date().time - 86_400_000, 30)
        TestHost.addCall("+12025550143", 1, Date().time, 65)
        val (main, list) = contactsTab()
        println("Contacts tab: " + texts(list))
        // Each section letter appears once before its rows, and each row adds its name and then
        // its number.
        assertEquals(listOf("B", "Bella Ray", "+12025550199", "Ben Carter", "+12025550143", "Z", "zoe Adams",
            "+61291234567", "#", "112 Hotline", "+4930123456"), texts(list))
        // Search ignores case: "BEN" keeps only Ben Carter, drops Bella Ray, and still shows the B
        // letter; settle() lets the filter run.
        main.findViewById<TextView>(R.id.edittext_search).text = "BEN"
        settle()
        println("Search 'BEN': " + texts(list))
        assertEquals(listOf("B", "Ben Carter", "+12025550143"), texts(list))
        // Child 0 is the first visible entry after filtering, Ben's row; clicking it must start
        // the details screen.
        val d = tap(main, list.getChildAt(0))
        val shown = texts(d.window.decorView)
        println("Details: $shown")
        // Ben's number is not blocked, so the third text is the "Block" label.
        assertEquals(listOf("Ben Carter", "+12025550143", "Block"), shown.take(3))
        assertEquals(listOf("Outgoing Call", "Incoming Call"), shown.filter { it.endsWith(" Call") })
        // The profile image is decoded from the photo row, recognised by the width 7 that png()
        // gave it.
        assertEquals(7, (d.findViewById<ImageView>(R.id.profile_image).drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun detailsStarUnblockCallSmsEditCopyDeleteAndMessengerBadge() {
        val raw = TestHost.addContact("Ann Lee", "+15550100")
        TestHost.block("+15550100")
        // A second raw contact with this account type carries the same number, which must make the
        // whatsapp_image badge visible on the details screen.
        val wa = ContentUris.parseId(r.insert(RawContacts.CONTENT_URI, ContentValues().apply { put(RawContacts.ACCOUNT_TYPE, "com.whatsapp") })!!)
        r.insert(Data.CONTENT_URI, ContentValues().apply {
            put(Data.RAW_CONTACT_ID, wa); put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE); put(Phone.NUMBER, "+15550100")
        })
        val (main, list) = contactsTab()
        val d = tap(main, list.getChildAt(0))
        // Added after the screen opened: a contact with the same name but another number, so
        // starring and deleting must act on the shown number and not on the display name.
        TestHost.addContact("Ann Lee", "+15550111")  // another contact of the same name
        println("Details: " + texts(d.window.decorView))
        val star = d.findViewById<ImageView>(R.id.star)
        val blocktext = d.findViewById<TextView>(R.id.blocktext)
        assertEquals("Unblock", blocktext.text)
        assertTrue(d.findViewById<View>(R.id.whatsapp_image).isShown)
        // Ann has no photo row, so the profile image falls back to ic_person_icon.
        assertEquals(R.drawable.ic_person_icon, shadowOf(d.findViewById<ImageView>(R.id.profile_image).drawable).createdFromResId)
        // Reads PhoneLookup.STARRED for a number; moveToFirst is not checked, so the number must
        // belong to some contact.
        fun starred(n: String = "+15550100") = r.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(n)),
            arrayOf(PhoneLookup.STARRED), null, null, null)!!.use { it.moveToFirst(); it.getInt(0) }
        // The first click stars only Ann's number (1) and leaves the same-name contact at 0; the
        // second click clears it again.
        star.performClick()
        assertEquals(1 to 0, starred() to starred("+15550111"))
        assertEquals(R.drawable.ic_baseline_star_rate_24, shadowOf(star.drawable).createdFromResId)
        star.performClick()
        assertEquals(0, starred())
        // On a blocked number the block control unblocks: the label returns to "Block" and the
        // blocked-numbers table ends up empty.
        d.findViewById<View>(R.id.block).performClick()
        assertEquals("Block", blocktext.text)
        assertEquals(0, r.query(BlockedNumbers.CONTENT_URI, null, null, null, null)!!.use { it.count })
        // SIM state comes from the shadow TelephonyManager: absent gives a toast and starts
        // nothing, ready starts ACTION_CALL on a tel: URI.
        val phone = shadowOf(d.getSystemService(TelephonyManager::class.java))
        phone.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        d.findViewById<View>(R.id.cal).performClick()
        assertEquals("No SIM found", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(d).nextStartedActivity)
        phone.setSimState(TelephonyManager.SIM_STATE_READY)
        d.findViewById<View>(R.id.cal).performClick()
        assertEquals(Intent.ACTION_CALL to "tel:+15550100", started(d))
        d.findViewById<View>(R.id.mesage).performClick()
        val sms = shadowOf(d).nextStartedActivity
        // The SMS intent carries the number twice, in the smsto: data and in an "address" extra.
        assertEquals("${Intent.ACTION_SENDTO} smsto:+15550100 +15550100", "${sms.action} ${sms.dataString} ${sms.getStringExtra("address")}")
        // Opens the options popup and hands the chosen item straight to the popup's click listener
        // through ShadowPopupMenu.
        fun menu(id: Int) {
            d.findViewById<View>(R.id.options).performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        }
        menu(R.id.edit)
        // Expects the lookup URI that Contacts.getLookupUri builds from the raw id and the key
        // "0r" followed by that id.
        assertEquals(Intent.ACTION_EDIT to Contacts.getLookupUri(raw, "0r$raw").toString(), started(d))
        menu(R.id.copy)
        assertEquals("+15550100", d.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // Delete asks for confirmation first; button2_delete confirms, the screen finishes and
        // only the other same-name contact's number is left.
        menu(R.id.deletecontact)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button2_delete).performClick()
        assertTrue(d.isFinishing)
        assertEquals(listOf("+15550111"), phones("display_name = ?", "Ann Lee"))
    }

    @Test
    fun addContactSavesOneContactWithPickedPhoto() {
        val a = Robolectric.buildActivity(AddContact::class.java).setup().get()
        fill(a, "Ann", "Lee", "+15550100", "ann@example.com", "Acme")
        // A 3000x2000 image, returned from the picker as a file Uri.
        val file = File.createTempFile("pick", ".png").apply { writeBytes(png(3000, 2000)) }  // a camera-sized photo
        pick(a, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        a.findViewById<View>(R.id.buttonsavecontact).performClick()
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
        // Phone, email and organization are each read from DATA1 of the rows whose display name is
        // "Ann Lee".
        val data = r.query(Data.CONTENT_URI, arrayOf(Data.DATA1), "display_name = ?", arrayOf("Ann Lee"), null)!!
            .use { c -> buildList { while (c.moveToNext()) add(c.getString(0)) } }
        assertTrue(data.containsAll(listOf("+15550100", "ann@example.com", "Acme")))
        // Exactly one phone row in the whole provider, so a save creates a single contact.
        assertEquals(listOf("+15550100"), phones(null))
        val photo = r.query(Data.CONTENT_URI, arrayOf(Photo.PHOTO), "mimetype = ?", arrayOf(Photo.CONTENT_ITEM_TYPE), null)!!
            .use { it.moveToFirst(); it.getBlob(0) }
        // The stored photo keeps the 3:2 shape at a smaller size: 3000x2000 scaled by 0.24 gives
        // 720x480.
        assertEquals(720 to 480, BitmapFactory.decodeByteArray(photo, 0, photo.size).let { it.width to it.height })
        val list = contactsTab().second
        println("Contacts tab after adding: " + texts(list))
        assertEquals(listOf("A", "Ann Lee", "+15550100"), texts(list))
        assertTrue(list.getChildAt(0).findViewById<ImageView>(R.id.contact_image).drawable is BitmapDrawable)
    }

    @Test
    fun addContactWantsFirstNameAndPhoneAndToldOfCancelledPick() {
        val a = Robolectric.buildActivity(AddContact::class.java).setup().get()
        // Empty first name, then empty number: each case must give the same toast and save
        // nothing.
        for ((first, number) in listOf("" to "+15550100", "Ann" to "")) {
            fill(a, first, "Lee", number, "", "")
            a.findViewById<View>(R.id.buttonsavecontact).performClick()
            assertEquals("Please fill in the necessary fields", ShadowToast.getTextOfLatestToast())
        }
        // A cancelled pick with null data gives a toast and leaves the screen open.
        pick(a, Activity.RESULT_CANCELED, null)
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast())
        assertTrue(!a.isFinishing)
        // No raw contact at all after both refused saves.
        assertEquals(0, r.query(RawContacts.CONTENT_URI, null, null, null, null)!!.use { it.count })
    }

    /**
     * Twenty rounds of a 50 ms sleep then idling the main looper, about one second, so work
     * finishing off the main thread can post back before an idle runs it.
     */
    private fun settle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Settles once after building so the main screen finishes loading, and again after switching
     * tabs so the list is filled.
     */
    private fun contactsTab(): Pair<MainActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.findViewById<View>(R.id.contacts).performClick()
        settle()
        return main to main.findViewById(R.id.recyclerview_contacts)
    }

    /**
     * Robolectric records started activities without launching them, so the details screen is
     * built from the intent the main screen started.
     */
    private fun tap(main: MainActivity, row: View): ContactDetailsActivity {
        row.performClick()
        return Robolectric.buildActivity(ContactDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().also { settle() }
    }

    /**
     * A null selection returns every phone row; the vararg becomes the selection arguments.
     */
    private fun phones(selection: String?, vararg args: String) = r.query(Phone.CONTENT_URI, arrayOf(Phone.NUMBER), selection, args, null)!!
        .use { c -> buildList { while (c.moveToNext()) add(c.getString(0)) } }

    /**
     * Consumes the next started activity, so each call sees the next intent in order.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity.let { it.action to it.dataString }

    /**
     * Needs five values, in the order first name, last name, phone, email, organization.
     */
    private fun fill(a: Activity, vararg values: String) =
        listOf(R.id.edittext_firstname, R.id.edittext_lastname, R.id.edittext_phone, R.id.edittext_email, R.id.edittext_organization)
            .forEachIndexed { i, id -> a.findViewById<TextView>(id).text = values[i] }

    /**
     * Clicks the photo view, checks that an ACTION_PICK intent was started, then delivers the
     * given result code and data to the screen.
     */
    private fun pick(a: Activity, result: Int, data: Intent?) {
        a.findViewById<View>(R.id.imageView5).performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, intent.action)
        shadowOf(a).receiveResult(intent, result, data)
    }

    /**
     * A blank ARGB_8888 bitmap compressed to PNG bytes, 7x5 unless told otherwise.
     */
    private fun png(width: Int = 7, height: Int = 5) = ByteArrayOutputStream().also { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    /**
     * Walks depth-first in child order, skipping anything not shown and keeping non-blank text of
     * any TextView subclass.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
