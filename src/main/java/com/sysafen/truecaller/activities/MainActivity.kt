/*
 * Hosts a four-tab caller screen: tab icons swap one shared frame between search, contacts,
 * blocked-number and call-log fragments, and a side drawer opens purchase, language, rating,
 * privacy and help screens. On creation it applies the saved locale, shows or hides the banner ad,
 * and starts one IO coroutine that loads device contacts and then the call log, posting each list
 * to its fragment on the UI thread. The call log is kept here so the filter popup can build
 * subsets without querying again. An overlay-permission dialog keeps returning until it is
 * granted, and a language change rebuilds the activity.
 */
package com.sysafen.truecaller.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.ContactsContract.PhoneLookup
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupMenu

import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.navigation.NavigationView
import com.sysafen.truecaller.R
import com.sysafen.truecaller.ads.AdsManagerAdmob
import com.sysafen.truecaller.databinding.ActivityMainBinding
import com.sysafen.truecaller.fragments.BlockFragment
import com.sysafen.truecaller.fragments.CallLogsFragment
import com.sysafen.truecaller.fragments.ContactsFragment
import com.sysafen.truecaller.fragments.SearchFragment
import com.sysafen.truecaller.modal.Call_LogsModel
import com.sysafen.truecaller.modal.ContactsModel
import com.sysafen.truecaller.utils.Constants
import com.sysafen.truecaller.utils.LocaleHelper
import com.sysafen.truecaller.utils.MSharedPrefs

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch

/**
 * The activity is itself the drawer's item listener, so once onCreate registers it,
 * onNavigationItemSelected below receives every drawer tap.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityMainBinding
    private val TAG = javaClass.simpleName
    private lateinit var searchFragment: SearchFragment
    private lateinit var blockFragment: BlockFragment
    private lateinit var contactsFragment: ContactsFragment
    private lateinit var callLogsFragment: CallLogsFragment
    var drawerLayout: DrawerLayout? = null
    var actionBarDrawerToggle: ActionBarDrawerToggle? = null
    /**
     * Request code for the system overlay settings screen; onActivityResult compares against it to
     * decide whether the explanation dialog must be shown again.
     */
    var ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469
    /**
     * Contacts whose names start with a letter, in query order, with arrayliststartwithdigit
     * appended once loading ends; this list object is what the contacts fragment receives.
     */
    private val arraylistcontacts = ArrayList<ContactsModel>()
    /**
     * Contacts whose first character is not a letter, such as a digit or symbol; kept apart so
     * they land after the lettered ones.
     */
    private val arrayliststartwithdigit = ArrayList<ContactsModel>()
    /**
     * Full call log, newest first; every filter walks it, and it is passed unchanged for the
     * all-calls choice.
     */
    private val arrayList = ArrayList<Call_LogsModel>()
    /**
     * Context returned by LocaleHelper.setLocale; used as the Context for the language and help
     * intents.
     */
    private lateinit var context: Context

    companion object {
        /**
         * Runs once when the class is loaded, before any instance exists, so the native library
         * named keys is loaded for every MainActivity.
         */
        init {
            System.loadLibrary("keys")
        }
    }

    //calllog filter
    var filteredlistforcall = ArrayList<Call_LogsModel>()

    /**
     * The four fragments are constructed before the loader coroutine is launched because both
     * loaders end in runOnUiThread blocks that call into contactsFragment and callLogsFragment,
     * which are lateinit and must already be assigned.
     */
    @SuppressLint("NotifyDataSetChanged", "SuspiciousIndentation")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Reads the saved language setting under key_unit; the same key is read again when the
        // language screen returns with request code 123.
        val unit = MSharedPrefs.getUnit(this, "key_unit")

        Log.e(TAG, ":unit " + unit)

        context = LocaleHelper.setLocale(this, unit)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        checkappearPermission()

        // The banner is requested only when not subscribed; onActivityResult hides it later if
        // Constants.isSubscribed has become true.
        if(!Constants.isSubscribed){
        AdsManagerAdmob.getInstance().showAdMobBannerAd(this, binding.bannerLayout)
        } else {

            binding.bannerLayout.visibility = View.GONE
        }
        // Opens the drawer from the start edge, so it follows layout direction for right-to-left
        // locales.
        binding.startnav.setOnClickListener {
            binding.myDrawerLayout.openDrawer(Gravity.START)
        }

        contactsFragment = ContactsFragment()
        blockFragment = BlockFragment()
        searchFragment = SearchFragment()
        callLogsFragment = CallLogsFragment()

        // The search tab is the starting screen, and the title and icon states set just below
        // match it.
        replaceFragment(searchFragment)

        binding.fragTitle.setText(R.string.callerlookup)

        binding.finddetails.setImageResource(R.drawable.search_selected)
        binding.contacts.setImageResource(R.drawable.contactsunselected)
        //All Contacts and Call Details passing to the fragment

        CoroutineScope(IO).launch {
            // Both loaders run in sequence on one IO coroutine, so the call log is only read after
            // the contacts pass finishes; each loader posts its own result to the UI thread.
            getContacts()
            getCallDetails()
        }
        // Each of the four tab handlers sets its own icon to the selected drawable and the other
        // three to unselected, sets the title, and decides the filter button's visibility before
        // swapping the fragment.
        binding.contacts.setOnClickListener {

            binding.finddetails.setImageResource(R.drawable.search_unselected)
            binding.calllogs.setImageResource(R.drawable.calllogunselected)
            binding.contacts.setImageResource(R.drawable.contactsselected)
            binding.blocklist.setImageResource(R.drawable.blockediconunselected)
            binding.fragTitle.setText(R.string.contacts)
            binding.filtercalls.visibility = View.GONE
            replaceFragment(contactsFragment)
        }
        binding.blocklist.setOnClickListener {

            binding.finddetails.setImageResource(R.drawable.search_unselected)
            binding.calllogs.setImageResource(R.drawable.calllogunselected)
            binding.contacts.setImageResource(R.drawable.contactsunselected)
            binding.blocklist.setImageResource(R.drawable.blockediconselected)
            binding.fragTitle.setText(R.string.blockednumbers)
            binding.filtercalls.visibility = View.GONE
            replaceFragment(blockFragment)

        }

        binding.finddetails.setOnClickListener {

            binding.finddetails.setImageResource(R.drawable.search_selected)
            binding.calllogs.setImageResource(R.drawable.calllogunselected)
            binding.contacts.setImageResource(R.drawable.contactsunselected)
            binding.blocklist.setImageResource(R.drawable.blockediconunselected)
            binding.fragTitle.setText(R.string.callerlookup)
            binding.filtercalls.visibility = View.GONE
            replaceFragment(searchFragment)

        }

        // The only tab that makes the filter button visible, since filterCallLogs feeds
        // callLogsFragment alone.
        binding.calllogs.setOnClickListener {
            binding.finddetails.setImageResource(R.drawable.search_unselected)
            binding.calllogs.setImageResource(R.drawable.calllogsselected)
            binding.contacts.setImageResource(R.drawable.contactsunselected)
            binding.blocklist.setImageResource(R.drawable.blockediconunselected)
            binding.fragTitle.setText(R.string.calllogs)
            binding.filtercalls.visibility = View.VISIBLE
            replaceFragment(callLogsFragment)

        }

        binding.navView.setNavigationItemSelectedListener(this)

        // A fresh popup is built on every tap, anchored to the filter button; each menu id maps to
        // one filter string understood by filterCallLogs.
        binding.filtercalls.setOnClickListener {
            val menu = PopupMenu(this, binding.filtercalls)
            menu.menuInflater.inflate(R.menu.menu_main, menu.menu)
            menu.setOnMenuItemClickListener {

                when (it.itemId) {
                    R.id.allcalls -> {
                        filterCallLogs("ALL")
                    }
                    R.id.incoming -> {
                        filterCallLogs("INCOMING")
                    }
                    R.id.missedcalls -> {
                        filterCallLogs("MISSED")
                    }
                    R.id.outgoing -> {
                        filterCallLogs("OUTGOING")
                    }
                }

                return@setOnMenuItemClickListener true
            }
            menu.show()

        }
    }

    /**
     * Rebuilds filteredlistforcall from arrayList by comparing each row's calltype with a
     * CallLog.Calls constant and hands the result to the call-log fragment. The same list object
     * is cleared and refilled each time. For example a row whose TYPE column held 3 was stored
     * with dircode 3, which equals MISSED_TYPE, so only the MISSED filter keeps it. ALL, or any
     * unrecognized string, falls to else and passes the unfiltered arrayList.
     */
    fun filterCallLogs(filterBy: String) {
        when (filterBy) {
            "OUTGOING" -> {
                filteredlistforcall.clear()
                for (item in arrayList) {
                    if (item.calltype == CallLog.Calls.OUTGOING_TYPE) {
                        Log.e(TAG, "filterCallLogs: called")
                        filteredlistforcall.add(item)
                    }

                }
                callLogsFragment.getCallDetails(filteredlistforcall)
            }
            "INCOMING" -> {
                filteredlistforcall.clear()
                for (item in arrayList) {
                    if (item.calltype == CallLog.Calls.INCOMING_TYPE) {
                        Log.e(TAG, "filterCallLogs: called")
                        filteredlistforcall.add(item)
                    }

                }
                callLogsFragment.getCallDetails(filteredlistforcall)
            }
            "MISSED" -> {
                filteredlistforcall.clear()
                for (item in arrayList) {
                    if (item.calltype == CallLog.Calls.MISSED_TYPE) {
                        Log.e(TAG, "filterCallLogs: called")
                        filteredlistforcall.add(item)
                    }

                }
                callLogsFragment.getCallDetails(filteredlistforcall)
            }
            else -> {
                callLogsFragment.getCallDetails(arrayList)

            }
        }
    }

    /**
     * Queries the system call log newest first and turns each row into a Call_LogsModel with a day
     * label, the numeric call type and a photo looked up by number. The label comes from turning
     * the call's Date into its English toString text, parsing that back, formatting it as
     * dd-MM-yyyy and comparing it with today's and yesterday's strings built the same way. A call
     * made today gets Today, one from the previous calendar day Yesterday, and an older one keeps
     * its dd-MM-yyyy text.
     */
    @SuppressLint("Range")
    fun getCallDetails() {
        // Rows are read into a list of their own; arrayList, which the filters walk on the UI
        // thread, is refilled there.
        val rows = ArrayList<Call_LogsModel>()
        val cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null,  "date DESC ")
        // Column indexes are looked up once and reused for every row.
        val name = cursor!!.getColumnIndex(CallLog.Calls.CACHED_NAME)
        val number = cursor.getColumnIndex(CallLog.Calls.NUMBER)
        val type = cursor.getColumnIndex(CallLog.Calls.TYPE)
        val date = cursor.getColumnIndex(CallLog.Calls.DATE)
        val duration = cursor.getColumnIndex(CallLog.Calls.DURATION)
        while (cursor.moveToNext()) {
             val phNumber = cursor.getString(number)
             val dialtype = cursor.getString(type)
             val callDate = cursor.getString(date)
             val callDayTime = Date(callDate!!.toLong())
             val callDuration = cursor.getString(duration)
             // TYPE arrives as text; this int form is what filterCallLogs compares with the
             // CallLog.Calls type constants.
             val dircode = dialtype.toInt()
             val currentDate =
                 SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
             val myDate = callDayTime.toString()
             val sdf = SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH)
             val date = sdf.parse(myDate)
             val checkDate = SimpleDateFormat("dd-MM-yyyy").format(date)
             val formatter: DateFormat =  SimpleDateFormat("dd-MM-yyyy")
             val yesterday = Calendar.getInstance()
             // Calendar.add rolls month and year over, so yesterday is correct on the first day of
             // a month or year too.
             yesterday.add(Calendar.DATE, -1)
             val checkDate2 = formatter.format(yesterday.time)
             // One PhoneLookup query per call row; the result may be a photo URI string, null when
             // nothing matches, or an empty string if the lookup threw.
             val imageUri = getContactPhoto(this, phNumber!!)
             var dateText : String = checkDate

             if (checkDate == currentDate )
            {
                dateText = "Today"

            } else if (checkDate == checkDate2){
                dateText = "Yesterday"

            }

        Log.e(ContentValues.TAG, ": callDayTime" + dateText)
        rows.add(Call_LogsModel(cursor.getString(name), phNumber, dateText, dircode, callDuration, imageUri))
         }

        cursor.close()
        // The fragment receives arrayList itself, the same object that the all-calls filter passes
        // again later.
        runOnUiThread {
            arrayList.clear()
            arrayList.addAll(rows)
            callLogsFragment.getCallDetails(arrayList)
        }
    }

    /**
     * Looks up the number through PhoneLookup's filter URI, with the number URI-encoded and
     * appended as the last path segment, and reads PHOTO_URI from the first matching row. Returns
     * null when the query gives no cursor or no row, that row's photo value otherwise, and an
     * empty string if anything throws, so callers can receive any of the three.
     */
    fun getContactPhoto(context: Context, phoneNumber: String?): String? {
        try {

        val contentResolver = context.contentResolver
        val uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
        val projection = arrayOf(PhoneLookup.PHOTO_URI)
        // The elvis return leaves before a cursor exists, so this path has nothing to close.
        var cursor = contentResolver.query(uri, projection, null, null, null) ?: return null
        var imageUri: String? = null
        if (cursor.moveToFirst()) {
            imageUri =  cursor.getString(cursor.getColumnIndex(PhoneLookup.PHOTO_URI))
        }
        if (!cursor.isClosed) {
            cursor.close()
        }
            Log.e("TAG", "getContactPhoto: " + imageUri )
        return imageUri
    } catch (e : Exception){
        return ""}
    }

    /**
     * Walks all contacts sorted by upper-cased display name, skips those whose has_phone_number is
     * 0, and runs a second query for each remaining contact's phone rows, keeping only the first
     * number. Lettered names go to arraylistcontacts and the rest to arrayliststartwithdigit,
     * which is appended at the end: query order 5 Star, Alpha, Bravo is delivered as Alpha, Bravo,
     * 5 Star. Any exception inside the try is swallowed, and whatever was gathered so far is still
     * posted.
     */
    @SuppressLint("SuspiciousIndentation", "Range")
    fun getContacts() {
        arraylistcontacts.clear()
        try {

            val contactsCursor = contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                null,
                null,
                null,
                "UPPER(display_name) ASC"
            )
            if (contactsCursor!!.count > 0)
                while (contactsCursor.moveToNext()) {
                    // has_phone_number is read as text and converted; 0 means the contact has no
                    // phone rows, so the per-contact phone query is skipped.
                    if (contactsCursor.getString(contactsCursor.getColumnIndex("has_phone_number")).toInt() > 0) {
                        val id: String = contactsCursor.getString(contactsCursor.getColumnIndex("_id"))
                        val name: String = contactsCursor.getString(contactsCursor.getColumnIndex("display_name"))
                        val phoneNumberCursor: Cursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf(id),
                            null
                        )!!
                        // A null photo URI is stored as an empty string in the model below, so the
                        // models built here never carry a null photo.
                        val imageUri: String? = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
                        // moveToNext on a fresh cursor lands on the first row; any further numbers
                        // of the same contact are ignored.
                        if (phoneNumberCursor.moveToNext()) {
                            val number = phoneNumberCursor.getString(phoneNumberCursor.getColumnIndex("data1"))
                            // Character.isAlphabetic accepts letters from any script, so names in
                            // non-Latin alphabets also count as lettered.
                            if (Character.isAlphabetic(name[0].code)) {
                                if (imageUri == null) {
                                    arraylistcontacts.add(
                                        ContactsModel(
                                            name,
                                            number,
                                            ""
                                        )
                                    )
                                } else {
                                    arraylistcontacts.add(
                                        ContactsModel(
                                            name,
                                            number,
                                            imageUri
                                        )
                                    )
                                }
                            } else {
                                if (imageUri == null) {
                                    arrayliststartwithdigit.add(
                                        ContactsModel(
                                            name,
                                            number,
                                            ""
                                        )
                                    )
                                } else {
                                    arrayliststartwithdigit.add(
                                        ContactsModel(
                                            name,
                                            number,
                                            imageUri
                                        )
                                    )
                                }
                            }
                            Log.e("TAG", "initUI: " + arraylistcontacts.size)
                            Log.e("TAG", "initUI: " + arrayliststartwithdigit.size)
                        }
                        phoneNumberCursor.close()
                    }
                }
            contactsCursor.close()
            // Appending last places non-letter names after all lettered ones, each group keeping
            // the alphabetical order from the query.
            arraylistcontacts.addAll(arrayliststartwithdigit)
            Log.e("TAG", "initUI: " + arraylistcontacts)
        } catch (e: Exception) {
        }
        // Posted whether or not the query succeeded, so the contacts fragment is always called,
        // possibly with an empty list.
        runOnUiThread {

            contactsFragment.getContacts(arraylistcontacts)
        }

    }

    /**
     * Only on Android M and later is drawing over other apps a setting the app must be granted;
     * when it is missing the explanation dialog opens.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun checkappearPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showDialog()

            }
        }
    }

    /**
     * Non-cancelable dialog whose only way out is the OK button, which dismisses it and opens the
     * system overlay settings for this package; the result comes back to onActivityResult under
     * ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE.
     */
    private fun showDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.appearontopexplanationpermission)
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.getWindow()!!.getAttributes())
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.findViewById<Button>(R.id.okforappearontoppermission).setOnClickListener {
            dialog.dismiss()
            startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(
                        "package:" + getPackageName()
                    )
                ), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE
            )
        }
        dialog.show()
        // Layout params are applied after show(), stretching the shown dialog to full width with
        // content height.
        dialog.getWindow()!!.setAttributes(lp)
    }

    /**
     * replace removes whatever fragment sits in framelayout and adds the given one; nothing is
     * added to the back stack, so tab switches are not undone by Back.
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentMgr = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentMgr.beginTransaction()
        fragmentTransaction.replace(R.id.framelayout, fragment).commit()
    }

    /**
     * Back always opens the exit confirmation; super is not called, so the activity stays until OK
     * is chosen there.
     */
    override fun onBackPressed() {

        showCustomDialog_back()
    }

    /**
     * Three concerns share this callback: the overlay request re-shows the dialog while permission
     * is still missing, so the user keeps being sent back until it is granted; every other request
     * code re-runs the overlay check; and the banner is hidden whenever Constants.isSubscribed is
     * now true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (!Settings.canDrawOverlays(this)) {
                showDialog()
            }
        } else {
            checkappearPermission()
        }
        if(Constants.isSubscribed){
            binding.bannerLayout.visibility = View.GONE
        }
        // 123 is the code used when the language screen is started from the drawer; on RESULT_OK
        // the saved setting is read again and recreate() rebuilds the activity so the new locale
        // applies to all views.
        if (requestCode == 123) {

            if (resultCode == RESULT_OK) {

                val unit = MSharedPrefs.getUnit(this, "key_unit")
                Log.e(TAG, ": $unit")
                context = LocaleHelper.setLocale(this, unit)
                recreate()

            }
        }
    }

    /**
     * Exit confirmation: cancel only dismisses, while OK calls finishAffinity, which finishes this
     * activity and those below it in the task that share its affinity. Back closes the dialog, but
     * a touch outside it does not.
     */
    private fun showCustomDialog_back() {
        val dialog = Dialog(this)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.backpressdialog);
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        val lp = WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow()!!.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        val cancel: View = dialog.findViewById(R.id.cancel);

        cancel.setOnClickListener {
            dialog.dismiss();
        }

        val ok: View = dialog.findViewById(R.id.ok);
        ok.setOnClickListener {
            dialog.dismiss();

            finishAffinity();
        }
        dialog.show();
        dialog.getWindow()!!.setAttributes(lp);
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume: " )


    }

    /**
     * Every branch closes the drawer without animation before acting. Returning true for all ids,
     * including ones not listed, marks the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.home -> {
                binding.myDrawerLayout.closeDrawer(Gravity.START, false)
            }
            R.id.premium -> {
                binding.myDrawerLayout.closeDrawer(Gravity.START, false)
                val intent = Intent(this, PurchaseActivity::class.java)
                // Request code 100 has no branch of its own in onActivityResult; it takes the else
                // path there, which re-checks overlay permission, and the banner is hidden if
                // Constants.isSubscribed is true by then.
                startActivityForResult(intent, 100)}
            R.id.languages -> {
                binding.myDrawerLayout.closeDrawer(Gravity.START, false)
                // Request code 123 ties this launch to the locale reload in onActivityResult.
                startActivityForResult(
                    Intent(
                        context,


                        Languages::class.java
                    ), 123
                )
            }

            R.id.rateus -> {
                binding.myDrawerLayout.closeDrawer(Gravity.START, false)
                // Opens the store listing for this app's own package name through ACTION_VIEW.
                val uri: Uri =
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }

            R.id.privacy -> {
                binding.myDrawerLayout.closeDrawer(Gravity.START, false)


                // The privacy text is shown in a plain AlertDialog built from string resources;
                // its single button only dismisses it.
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.privacypolicy))
                    .setMessage(R.string.pptext)
                    .setPositiveButton(
                        R.string.ok
                    ) { dialog, id -> dialog.dismiss() }

                val dialog: AlertDialog = builder.create()
                dialog.show()
            }

            R.id.help -> {
                binding.myDrawerLayout.closeDrawer(Gravity.START, false)
                startActivity(Intent(context, HelpActivity::class.java))}
        }
        return true
    }
}
