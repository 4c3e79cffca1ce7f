/*
 * Shows the details screen for one phone number: name, photo, the call history for that exact
 * number, and buttons to call, text, block, star, edit, copy or delete it. onCreate reads the
 * number and display extras from the launching intent. It then runs a fixed series of
 * content-provider scans (starred contacts, blocked numbers, three messaging account types) that
 * set the first state of the star icon, the block label and the messaging-app row, and only after
 * that attaches the click listeners. mnumber is the key shared by every lookup, toggle and intent,
 * and most matches compare it as an exact string against provider columns. Two flags, favCheck and
 * blockcheck, hold what the star and block toggles show and decide which way the next tap goes.
 * Call history flows from getLogsByNumber into arrayList, the same list instance handed to
 * ContactCallDetailAdapter.
 */
package com.sysafen.truecaller.activities

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.BlockedNumberContract
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.Telephony
import android.telephony.TelephonyManager
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysafen.truecaller.R
import com.sysafen.truecaller.adapter.ContactCallDetailAdapter
import com.sysafen.truecaller.ads.AdsManagerAdmob
import com.sysafen.truecaller.databinding.ActivityContactDetailBinding
import com.sysafen.truecaller.modal.Call_LogsModel
import com.sysafen.truecaller.modal.ContactsModel
import com.sysafen.truecaller.utils.Constants
import java.util.Date

/**
 * Expects the intent extras "number" (required), "name", "photouri" and "key"; all state below
 * lives only as long as this activity.
 */
class ContactDetailsActivity : AppCompatActivity() {
    /**
     * Container for the messaging-app row; hidden at start, shown by any account scan that finds
     * mnumber, and hidden again when key is "calllogs".
     */
    private lateinit var background2:ConstraintLayout
    private lateinit var imageView6: ImageView
    private lateinit var imageView7: ImageView
    private lateinit var mesage:ImageView
    private lateinit var block:ImageView
    private lateinit var cal:ImageView
    private lateinit var textviewviber:TextView
    private lateinit var textViewtelgram:TextView
    private lateinit var binding:ActivityContactDetailBinding
    /**
     * 1 when the star icon shows filled, else 0; starts from the starred-contacts scan in
     * getStarredContacts.
     */
    private var favCheck= 0
    /**
     * 0 shows the Block label and makes the next tap block; 1 shows Unblock and makes the next tap
     * unblock. Seeded from blockarraylist in onCreate.
     */
    private var blockcheck=0
    /**
     * Original-form numbers read from the blocked-numbers provider; read only once in onCreate to
     * seed blockcheck.
     */
    private var blockarraylist = ArrayList<String>()
    /**
     * Starred contacts that have a phone number and a name starting with a letter, rebuilt by
     * getStarredContacts and used only to decide the first star state.
     */
    private val arraylistcontacts= ArrayList<ContactsModel>()
    private lateinit var imageViber:ImageView
    private lateinit var imageTelegram:ImageView
    private lateinit var backarrow:ImageView
    private lateinit var profile_image:ImageView
    private lateinit var textViewname_of_contcat: TextView
    private lateinit var textviewwhatspp:TextView
    private lateinit var blocktext:TextView
    private lateinit var textviewhistory:TextView
    private lateinit var background3:ConstraintLayout
    private lateinit var recylerviewforcontactcall_logs:RecyclerView
    private lateinit var imageWhatsapp:ImageView
    private lateinit var edittext_number:TextView
    private lateinit var contact_call_detail_Adapter: ContactCallDetailAdapter
    /**
     * The same instance is given to contact_call_detail_Adapter, so appending here and then
     * calling notifyDataSetChanged is how the history list updates.
     */
    val arrayList = ArrayList<Call_LogsModel>()
    /**
     * Taken verbatim from the "number" extra and set before any scan, because every scan compares
     * against it.
     */
    internal lateinit var mnumber: String
    /**
     * mCursor and the four fields below are filled by editNumberAndroid from the lookup row it
     * receives; editContact closes that cursor right after, so mCursor must not be read again.
     */
    var mCursor: Cursor? = null
    var lookupKeyIndex = 0
    var idIndex = 0
    var currentLookupKey: String? = null
    var currentId: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Subscribers get no banner; GONE collapses the layout so it takes no space.
        if (!Constants.isSubscribed){
            AdsManagerAdmob.getInstance().showAdMobBannerAd(this@ContactDetailsActivity, binding.bannerLayout)
        } else{
            binding.bannerLayout.visibility =View.GONE
        }
        background2=findViewById(R.id.background2)
        val name=intent.getStringExtra("name")
        // A missing "number" extra throws here, before anything is shown.
        mnumber= intent.getStringExtra("number")!!
        val call=intent.getStringExtra("key")
        val image=intent.getStringExtra("photouri")
        textviewhistory=findViewById(R.id.textviewhistory)
        textviewwhatspp=findViewById(R.id.whatspp_textview)
        blocktext=findViewById(R.id.blocktext)
        textviewviber=findViewById(R.id.viber_textviewview)
        textViewtelgram=findViewById(R.id.telegram_textview)
        imageWhatsapp=findViewById(R.id.whatsapp_image)
        imageViber=findViewById(R.id.viber_Imageview)
        imageTelegram=findViewById(R.id.telegram_image)

        background2=findViewById(R.id.background2)
        background3=findViewById(R.id.background3)
        imageView6=findViewById(R.id.imageView6)
        imageView7=findViewById(R.id.imageview7)
        mesage=findViewById(R.id.mesage)
        block=findViewById(R.id.block)
        cal=findViewById(R.id.cal)
        backarrow=findViewById(R.id.backarrow)
        // Everything the scans may reveal starts hidden; this must come before the scans below, or
        // it would undo what they show.
        background2.visibility=View.GONE
        background3.visibility=View.GONE
        textviewwhatspp.visibility=View.GONE
        textviewviber.visibility=View.GONE
        textViewtelgram.visibility=View.GONE
        imageWhatsapp.visibility=View.GONE
        imageViber.visibility=View.GONE
        imageTelegram.visibility=View.GONE
        profile_image=findViewById(R.id.profile_image)

        edittext_number=findViewById(R.id.edittext_number)
        recylerviewforcontactcall_logs=findViewById(R.id.recylerviewforcontactcall_logs)
        textViewname_of_contcat=findViewById(R.id.textViewname_of_contcat)
        // getStarredContacts sets the star icon through binding, so it must run after
        // setContentView; getlistofblockednumber must finish before blockarraylist is checked
        // below.
        getStarredContacts()
        getlistofblockednumber()
        // Called in this order, the later scan wins the messaging row. A number found by both
        // getAllviberNumbers and getAllTelegramNumbers ends up showing only the Telegram views,
        // because the second call hides the first one's views. getAllWhatsappNumbers only shows
        // its own views and hides none.
        getAllviberNumbers(); getAllTelegramNumbers(); getAllWhatsappNumbers()

        textviewhistory.visibility = View.GONE
        // Exact string equality against COLUMN_ORIGINAL_NUMBER, so a blocked "+15551234" does not
        // match an mnumber of "5551234".
        if (!blockarraylist.contains(mnumber)){
            blocktext.text=getString(R.string.block)
            blockcheck=0
        }else{
            blockcheck=1
            Log.e(ContentValues.TAG, "onCreate: "+blockcheck )
            blocktext.text=getString(R.string.unBlock)
        }
        binding.delte.setOnClickListener(View.OnClickListener {

        })
        // Each menu item is handled inline; the listener returns true for every item, which marks
        // the click as consumed.
        binding.options.setOnClickListener{
            val menu = PopupMenu(this@ContactDetailsActivity, binding.options)
            menu.getMenuInflater().inflate(R.menu.contactdetail_main, menu.getMenu())

            menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    when (item.itemId) {
                        R.id.edit -> {
                            editContact(mnumber)
                        }
                        R.id.copy->{
                            // Copies the raw mnumber text, including any spaces or symbols it
                            // holds.
                            val clipboard = (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
                            val clip = ClipData.newPlainText("label",mnumber)
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(
                                this@ContactDetailsActivity,
                                getString(R.string.copied),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        R.id.deletecontact -> {
                            // Deletion asks for confirmation first; touches outside the dialog do
                            // not close it, so only the two buttons do.
                            val dialog = Dialog(this@ContactDetailsActivity)
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setContentView(R.layout.delete_call_log_confirmation)
                            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            dialog.setCanceledOnTouchOutside(false)
                            val layoutParams = WindowManager.LayoutParams()
                            layoutParams.copyFrom(dialog.window!!.attributes)
                            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                            dialog.findViewById<Button>(R.id.button_cancel)
                                .setOnClickListener { dialog.dismiss() }
                            dialog.findViewById<View>(R.id.button2_delete)
                                .setOnClickListener {
                                    // The Boolean returned by deleteContact is ignored; that call
                                    // finishes this activity with RESULT_OK whether or not a
                                    // contact was removed.
                                    deleteContact(this@ContactDetailsActivity,mnumber,name)
                                    dialog.dismiss()
                                }
                            dialog.show()
                        }
                    }
                    return true
                }
            })
            menu.show()
        }
        edittext_number.text = mnumber
        // The exact text "null" shows the unknown label. A missing extra leaves name null, and
        // setText shows that as empty text.
        if (name=="null")
        {
            textViewname_of_contcat.text =getString(R.string.unknown)
        }
        else
        {
            textViewname_of_contcat.text=name
        }
        // Only the exact text "nul" selects the placeholder icon. Any other value is parsed as an
        // image URI, and a missing "photouri" extra throws at image!!.
        if(image=="nul")
        {
            Log.e("TAG", "message: "+image )
            profile_image.setImageResource(R.drawable.ic_person_icon)
        }
        else
        {
            profile_image.setImageURI(Uri.parse(image!!))
        }
        // Because this runs after the account scans, launching with key "calllogs" hides the
        // messaging row even when a scan has shown it.
        if(call.equals("calllogs"))
        {
            background2.visibility=View.GONE
        }
        // The adapter must exist before getLogsByNumber runs, because that method fills arrayList
        // and then notifies this adapter.
        contact_call_detail_Adapter= ContactCallDetailAdapter(arrayList, this@ContactDetailsActivity)
        recylerviewforcontactcall_logs.layoutManager=LinearLayoutManager(this@ContactDetailsActivity)
        recylerviewforcontactcall_logs.adapter=contact_call_detail_Adapter
        getLogsByNumber(mnumber)
        backarrow.setOnClickListener{
            onBackPressed()
        }
        block.setOnClickListener {
            if(blockcheck==0) {
                Log.e(ContentValues.TAG, "onCreate: "+blockcheck )
                blocktext.text=getString(R.string.unBlock)
                blockcheck=1
                Log.e(ContentValues.TAG, "onCreate: "+blockcheck )
                // Adds a row to the platform blocked-numbers provider. The provider accepts writes
                // only from callers it permits, such as the default dialer or SMS app, and throws
                // SecurityException for others.
                val values = ContentValues()
                values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER,mnumber)
                contentResolver.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values)

                // Nothing reads blockarraylist after onCreate, so this append does not affect
                // later taps; blockcheck alone decides the next one.
                blockarraylist.add(mnumber)
                Toast.makeText( this@ContactDetailsActivity, getString(R.string.blocked), Toast.LENGTH_SHORT).show()
                blocktext.text=getString(R.string.unBlock)
            } else if (blockcheck==1){
                Log.e(ContentValues.TAG, "onCreate: "+blockcheck )
                // Unblocking gets a row uri for the number by inserting it, then deletes by that
                // uri. uri!! throws if the insert returns null. blockarraylist keeps the number.
                val values = ContentValues()
                values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER,mnumber)
                 val uri: Uri? = contentResolver.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values)
                contentResolver.delete(uri!!, null, null);

                blockcheck=0
                Toast.makeText( this@ContactDetailsActivity, getString(R.string.unBlock), Toast.LENGTH_SHORT).show()
                blocktext.text=getString(R.string.block)
            }
        }
        binding.star.setOnClickListener {
            if(favCheck==0){
                val contentValues =ContentValues()
                contentValues.put(ContactsContract.Contacts.STARRED, 1)
                // Matches the contact holding mnumber by its id; an unknown number matches none, and
                // the star stays off.
                if (contentResolver.update(ContactsContract.Contacts.CONTENT_URI, contentValues, ContactsContract.Contacts._ID + "= ?", arrayOf(contactIdOf(mnumber))) > 0) {
                    binding.star.setImageResource(R.drawable.ic_baseline_star_rate_24)
                    favCheck = 1
                }
            }else if(favCheck==1) {
                // Unstarring writes STARRED 0 without checking the row count and switches the icon
                // either way. For an unknown number contactIdOf gives "", and the update matches
                // no row.
                val contentValues = ContentValues()
                contentValues.put(ContactsContract.Contacts.STARRED, 0)
                contentResolver.update(
                    ContactsContract.Contacts.CONTENT_URI,
                    contentValues,
                    ContactsContract.Contacts._ID + "= ?",
                    arrayOf(contactIdOf(mnumber))
                )
                binding.star.setImageResource(R.drawable.ic_baseline_star_outline_24)
                favCheck=0
            }
        }

        // Both call buttons share makeCall, so the SIM check applies to each.
        imageView6.setOnClickListener {
            makeCall()
        }
        cal.setOnClickListener {
            makeCall()
        }
          mesage.setOnClickListener {
              // The stored number is used as it is: "5551234" gives smsto:5551234 and address
              // "5551234".
              val smsUri = Uri.parse("smsto:$mnumber")
              val smsIntent = Intent(Intent.ACTION_SENDTO, smsUri)
              smsIntent.putExtra("address", mnumber)
              smsIntent.putExtra("sms_body", "")
              // getDefaultSmsPackage needs API 19. When a default SMS app is set, setPackage sends
              // the intent straight to it; with none, the system resolves ACTION_SENDTO itself.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                  val defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this)
                  if (defaultSmsPackageName != null) {
                      smsIntent.setPackage(defaultSmsPackageName)
                  }
                  startActivity(smsIntent)
              } else {
                  startActivity(smsIntent)
              }
          }
        // Builds the same SMS intent as the mesage handler, so the two must be changed together.
        imageView7.setOnClickListener {
            val smsUri = Uri.parse("smsto:$mnumber")
            val smsIntent = Intent(Intent.ACTION_SENDTO, smsUri)
            smsIntent.putExtra("address", mnumber)
            smsIntent.putExtra("sms_body", "")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this)
                if (defaultSmsPackageName != null) {
                    smsIntent.setPackage(defaultSmsPackageName)
                }
                startActivity(smsIntent)
            } else {
                startActivity(smsIntent)
            }
        }
    }

    /**
     * The id of the first contact whose phone matches the number, or "" when none does.
     */
    private fun contactIdOf(number: String): String =
        contentResolver.query(
            Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
            arrayOf(ContactsContract.PhoneLookup._ID), null, null, null
        )!!.use { if (it.moveToFirst()) it.getString(0) else "" }

    /**
     * Opens the system contact editor for the first contact whose phone matches phoneNumber.
     * Spaces are removed before the lookup, so "555 1234" is looked up as "5551234". With no match
     * nothing opens, and cur!! throws if the provider returns null.
     */
    internal fun editContact(phoneNumber: String) {

        val lookupUri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber.replace(" ", ""))
        )

        val mPhoneNumberProjection = arrayOf(
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.LOOKUP_KEY,
            ContactsContract.PhoneLookup._ID
        )

        val cur = contentResolver.query(lookupUri, mPhoneNumberProjection, null, null, null)

        if (cur!!.moveToNext()) {
           editNumberAndroid(cur)
        }
        cur.close()
    }

    /**
     * Reads the lookup key and _ID from the row the cursor already points at, which editContact
     * has moved to, and builds the contact's lookup URI from both. The
     * finishActivityOnSaveCompleted extra asks the editor to return here once the save is done.
     */
    private fun editNumberAndroid(cur: Cursor?) {
        this.mCursor = cur
        lookupKeyIndex = mCursor!!.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY)
        currentLookupKey = mCursor!!.getString(lookupKeyIndex)
        idIndex = mCursor!!.getColumnIndex(ContactsContract.PhoneLookup._ID)
        // Based on the contact's row, extracts the contact's COLUMN_ID value
        currentId = mCursor!!.getLong(idIndex)
        val baseContactUri = ContactsContract.Contacts.getLookupUri(
            currentId,
            currentLookupKey
        )

        val editIntent = Intent(Intent.ACTION_EDIT).setDataAndType(
            baseContactUri,
            ContactsContract.Contacts.CONTENT_ITEM_TYPE
        )
        editIntent.putExtra("finishActivityOnSaveCompleted", true)
        startActivity(editIntent)
    }

    /**
     * Deletes the first contact whose phone matches phone and whose display name equals name
     * ignoring case; for example, name "ann" matches a row named "Ann". The delete goes through
     * CONTENT_LOOKUP_URI with the row's lookup key, which removes the whole aggregated contact,
     * not just this number. Returns true after a delete and false otherwise; a null name matches
     * no row.
     */
    fun deleteContact(
        ctx: Context,
        phone: String?,
        name: String?
    ): Boolean {
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phone)
        )
        val cur: Cursor = ctx.getContentResolver().query(uri, null, null, null, null)!!
        try {
            // Walks every PhoneLookup row for the number, since several contacts can share one,
            // and stops at the first row whose name matches.
            if (cur.moveToFirst()) {
                do {
                    if (cur.getString(cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
                            .equals(name, ignoreCase = true)
                    ) {
                        val lookupKey = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                        val uri2 = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey)
                        ctx.getContentResolver().delete(uri2, null, null)
                        return true
                    }
                } while (cur.moveToNext())
            }
        } catch (e: Exception) {
            System.out.println(e.stackTrace)
        } finally {
            // The finally block runs on every path, including the early return true, so the cursor
            // is closed and the activity finishes with RESULT_OK whether or not anything was
            // deleted.
            cur.close()
            setResult(RESULT_OK)
            finish()
        }
        return false
    }
    /**
     * With the SIM absent, only a toast is shown. Otherwise ACTION_CALL dials mnumber at once,
     * which needs the CALL_PHONE permission; without it startActivity throws, and Constants.number
     * is set only after the start succeeds.
     */
    private fun makeCall() {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if ((telephonyManager.simState == TelephonyManager.SIM_STATE_ABSENT)){
            Toast.makeText( this@ContactDetailsActivity, getString(R.string.nosimfound), Toast.LENGTH_SHORT).show()
        }else {
            val callIntent =Intent (Intent.ACTION_CALL,Uri.parse("tel:"+mnumber));
            startActivity(callIntent);
            Constants.number=mnumber
        }
    }
    /**
     * Reads every blocked number in its original form into blockarraylist; COLUMN_E164_NUMBER is
     * projected but not read. The query falls under the same caller restriction as the block
     * writes, and cur!! throws if the provider returns null.
     */
    private fun getlistofblockednumber() {
        val cur = contentResolver.query(
            BlockedNumberContract.BlockedNumbers.CONTENT_URI,
            arrayOf(
                BlockedNumberContract.BlockedNumbers.COLUMN_ID,
                BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER,
                BlockedNumberContract.BlockedNumbers.COLUMN_E164_NUMBER
            ), null, null, null
        )
        while (cur!!.moveToNext()) {
            blockarraylist.add(cur.getString(cur.getColumnIndex(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER)))
        }
        cur.close()
    }
    /**
     * Finds contacts that have a raw contact of account type "com.viber" and compares each one's
     * first phone row against mnumber. A match shows the Viber views and the messaging row and
     * hides the other two apps' views.
     */
    private fun getAllviberNumbers(){
        val cr = this.contentResolver
        val accountInfoCursor = cr.query(ContactsContract.RawContacts.CONTENT_URI ,
            arrayOf(ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID) ,
            ContactsContract.RawContacts.ACCOUNT_TYPE+ "= ?",
            arrayOf("com.viber"), null)

        if(accountInfoCursor!=null){
            if(accountInfoCursor.count > 0 ){
                if (accountInfoCursor.moveToFirst()) {
                    do{
                        //read every contact id from the cursor
                        val rawId = accountInfoCursor.getString(accountInfoCursor.getColumnIndex
                            (ContactsContract.RawContacts.CONTACT_ID))
                        // rawId holds the CONTACT_ID column, so the phone query below selects the
                        // phone rows of the whole aggregated contact, not only this raw contact.
                        if(rawId!=null){

                            val commonDataKindsPhoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DATA , ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(rawId), null)

                            if (commonDataKindsPhoneCursor != null) {
                                // Only the first phone row is compared, so a contact whose second
                                // number is mnumber is not detected. The moveToFirst result is not
                                // checked, so the reads assume the contact has at least one phone
                                // row.
                                commonDataKindsPhoneCursor.moveToFirst()
                                val phoneNameColumnIndex = commonDataKindsPhoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                                val phoneName = commonDataKindsPhoneCursor.getString(phoneNameColumnIndex)
                                val phoneNo = commonDataKindsPhoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA)
                                val phoneno = commonDataKindsPhoneCursor.getString(phoneNo)
                                Log.d("log1", "no:"+phoneno+"name:"+phoneName)
                                commonDataKindsPhoneCursor.close()
                                // Exact string equality: DATA stored as "555 1234" does not match
                                // an mnumber of "5551234".
                                if (phoneno == mnumber) {
                                    textviewwhatspp.visibility=View.GONE
                                    textviewviber.visibility=View.VISIBLE
                                    textViewtelgram.visibility=View.GONE
                                    imageWhatsapp.visibility=View.GONE
                                    imageViber.visibility=View.VISIBLE
                                    imageTelegram.visibility=View.GONE

                                    background2.visibility=View.VISIBLE
                                }
                            }
                        }
                    }while (accountInfoCursor.moveToNext())
                    accountInfoCursor.close()
                }
            }
        }
    }
    /**
     * Runs the same scan as getAllviberNumbers for account type "com.Telegram". A match shows only
     * the Telegram views and hides the other two, so when both scans match, this later call
     * decides what shows.
     */
    private fun getAllTelegramNumbers(){
        val cr = this.contentResolver
        val accountInfoCursor = cr.query(ContactsContract.RawContacts.CONTENT_URI ,
            arrayOf(ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID) ,
            ContactsContract.RawContacts.ACCOUNT_TYPE+ "= ?",
            arrayOf("com.Telegram"), null)

        if(accountInfoCursor!=null) {
            if (accountInfoCursor.count > 0) {
                if (accountInfoCursor.moveToFirst()) {
                    do {
                        //read every contact id from the cursor
                        val rawId = accountInfoCursor.getString(
                            accountInfoCursor.getColumnIndex
                                (ContactsContract.RawContacts.CONTACT_ID)
                        )
                        if (rawId != null) {

                            val commonDataKindsPhoneCursor = cr.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                arrayOf(
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                                    ContactsContract.CommonDataKinds.Phone.DATA,
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                                ),
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                arrayOf(rawId),
                                null
                            )

                            if (commonDataKindsPhoneCursor != null) {
                                commonDataKindsPhoneCursor.moveToFirst()
                                val phoneNameColumnIndex =
                                    commonDataKindsPhoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                                val phoneName =
                                    commonDataKindsPhoneCursor.getString(phoneNameColumnIndex)
                                val phoneNo =
                                    commonDataKindsPhoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA)
                                val phoneno = commonDataKindsPhoneCursor.getString(phoneNo)
                                Log.d("log1", "no:" + phoneno + "name:" + phoneName)
                                commonDataKindsPhoneCursor.close()
                                if (phoneno == mnumber) {
                                    textviewwhatspp.visibility=View.GONE
                                    textviewviber.visibility=View.GONE
                                    textViewtelgram.visibility=View.VISIBLE
                                    imageWhatsapp.visibility=View.GONE
                                    imageViber.visibility=View.GONE
                                    imageTelegram.visibility=View.VISIBLE

                                    background2.visibility=View.VISIBLE
                                }
                            }
                        }
                    } while (accountInfoCursor.moveToNext())
                    accountInfoCursor.close()
                }
            }
        }
    }
    /**
     * Loads every call-log row whose NUMBER equals num exactly into arrayList. Each row becomes a
     * Call_LogsModel holding the cached name, the number, the date text, the TYPE as an Int and
     * DURATION as its text of seconds.
     */
    private fun getLogsByNumber(num:String)
    {
        val cursor=contentResolver.query(CallLog.Calls.CONTENT_URI,null, CallLog.Calls.NUMBER + " = ? ", arrayOf(num),"" )!!
        val name=cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)
        val number=cursor.getColumnIndex(CallLog.Calls.NUMBER)
        val type=cursor.getColumnIndex(CallLog.Calls.TYPE)
        val date=cursor.getColumnIndex(CallLog.Calls.DATE)
        val duration=cursor.getColumnIndex(CallLog.Calls.DURATION)

                if (cursor.moveToFirst())
                {
                    do
                    {
                        val phNumber = cursor.getString(number)
                        val callType = cursor.getString(type)
                        val callDate = cursor.getString(date)
                        // DATE is milliseconds since the epoch; Date.toString renders it in the
                        // device time zone with the pattern "EEE MMM dd HH:mm:ss zzz yyyy".
                        val callDateAndTime = callDate.toLong()
                        val callDayTime = Date(callDateAndTime)
                        val callDuration = cursor.getString(duration)
                        // TYPE codes follow CallLog.Calls (1 incoming, 2 outgoing, 3 missed and so
                        // on) and are passed on unchanged; a non-numeric TYPE would throw here.
                        val dircode = callType.toInt()
                        arrayList.add(Call_LogsModel(cursor.getString(name), phNumber, callDayTime.toString(), dircode, callDuration, null))
                          // The history header and section show only while arrayList is non-empty.
                          if (arrayList.size==0){
                              background3.visibility=View.GONE
                              textviewhistory.visibility=View.GONE
                          } else{
                            textviewhistory.visibility=View.VISIBLE
                              background3.visibility=View.VISIBLE
                          }
                        } while (cursor.moveToNext())
                    // An empty result skips the adapter refresh.
                    contact_call_detail_Adapter.notifyDataSetChanged()
                }
                cursor.close()
        }
    /**
     * Runs the same scan for account type "com.whatsapp", but a match only reveals the WhatsApp
     * views and the row. Unlike the other two scans it hides nothing, so its views add to whatever
     * the earlier scans showed.
     */
    private fun getAllWhatsappNumbers(){
        val cr = this.contentResolver
        val accountInfoCursor = cr.query(ContactsContract.RawContacts.CONTENT_URI ,
            arrayOf(ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID) ,
            ContactsContract.RawContacts.ACCOUNT_TYPE+ "= ?",
            arrayOf("com.whatsapp"), null)

        if(accountInfoCursor!=null){
            if(accountInfoCursor.count > 0 ){
                if (accountInfoCursor.moveToFirst()) {
                    do{
                        //read every contact id from the cursor
                        val rawId = accountInfoCursor.getString(accountInfoCursor.getColumnIndex
                            (ContactsContract.RawContacts.CONTACT_ID))
                        if(rawId!=null){

                            val commonDataKindsPhoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DATA , ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(rawId), null)

                            if (commonDataKindsPhoneCursor != null) {
                                commonDataKindsPhoneCursor.moveToFirst()
                                val phoneNameColumnIndex = commonDataKindsPhoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                                val phoneName = commonDataKindsPhoneCursor.getString(phoneNameColumnIndex)
                                val phoneNo = commonDataKindsPhoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA)
                                val phoneno = commonDataKindsPhoneCursor.getString(phoneNo)
                                Log.d("log1", "no:"+phoneno+"name:"+phoneName)
                                commonDataKindsPhoneCursor.close()
                                if (phoneno == mnumber) {
                                    textviewwhatspp.visibility=View.VISIBLE
                                    imageWhatsapp.visibility=View.VISIBLE
                                    background2.visibility=View.VISIBLE
                                }
                            }
                        }
                    }while (accountInfoCursor.moveToNext())
                    accountInfoCursor.close()
                }
            }
        }
       }
    /**
     * Scans starred contacts that have a phone number, puts each one's first phone number into
     * arraylistcontacts, and turns the star on when any collected number equals mnumber exactly.
     * Contacts whose name starts with a non-letter, such as "1st Office", are skipped, so such a
     * starred contact never turns the star on.
     */
    fun getStarredContacts() {
        arraylistcontacts.clear()
        // A plain query, closed at the end of this scan.
        val cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.Contacts.STARRED+"=?", arrayOf("1")
            , null
        )!!
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    val hasPhoneNumber =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                    // HAS_PHONE_NUMBER is read as text and parsed; "0" skips the contact without
                    // querying its phones.
                    if (hasPhoneNumber.toInt() > 0) {
                        val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                        val name = cursor.getString(
                            cursor.getColumnIndex(
                                ContactsContract.Contacts.DISPLAY_NAME
                            )
                        )
                        val phoneCursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf<String>(id),
                            null
                        )
                        val photoUri =
                            cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
                        if (phoneCursor!!.moveToNext()) {
                            val phoneNumber =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                            // name[0] throws on an empty name; the catch below then ends the whole
                            // scan and leaves favCheck as it was set so far.
                            if (Character.isAlphabetic(name[0].code)) {
                                // A missing photo is stored as "" here, so every entry this method
                                // adds has a non-null photo string.
                                if (photoUri == null) {
                                    arraylistcontacts.add(ContactsModel(name, phoneNumber, ""))
                                } else {
                                    arraylistcontacts.add(
                                        ContactsModel(
                                            name,
                                            phoneNumber,
                                            photoUri
                                        )
                                    )
                                }
                            }
                        }
                        phoneCursor.close()
                        Log.e(ContentValues.TAG, "getStarredContacts: "+arraylistcontacts.size )
                        // The whole list is rechecked after each contact, so an early match is set
                        // again on later passes; the result is the same as one check at the end.
                        for (j in arraylistcontacts)
                        {
                            if (j.number== mnumber) {
                                binding.star.setImageResource(R.drawable.ic_baseline_star_rate_24)
                                favCheck = 1
                            }
                        }
                    }
                }
            }
            Log.e("TAG", "initUI: " + arraylistcontacts.size)
        }catch (e: Exception){

        }
        // Sits after the try/catch, so the cursor is released even when the scan stops on a caught
        // exception.
        cursor.close()
    }
}
