/*
 * Screens incoming calls and shows caller details in floating windows. On a ringing broadcast the
 * number is normalised to E.164 and checked against the contacts. If no contact matches and the
 * answer-calls permission is held, the call is ended. An overlay is then shown, a carrier and
 * country guess is taken from a bundled JSON asset, and a network lookup fills in the name and
 * country. The OFFHOOK broadcast takes that overlay down, and the IDLE broadcast shows an
 * after-call window with call back, block, message and close actions. The two steps share number,
 * name and country through Constants, so the after-call window shows whatever the last ringing
 * broadcast stored there.
 */
package com.sysafen.truecaller.broadcastreceiver

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.BlockedNumberContract
import android.provider.ContactsContract
import android.provider.Telephony
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.sysafen.truecaller.R
import com.sysafen.truecaller.interfaces.NetworkCallListener
import com.sysafen.truecaller.utils.Constants
import com.sysafen.truecaller.utils.NetworkCalls
import com.sysafen.truecaller.utils.Utils

import org.json.JSONException
import org.json.JSONObject

/**
 * Fields are filled during one onReceive call and by the callbacks it sets up; state that must
 * span several broadcasts is kept in Constants instead.
 */
class CallReceiver : BroadcastReceiver() {
    private lateinit var windowManagerParams: WindowManager.LayoutParams
    private lateinit var windowManager: WindowManager
    private lateinit var inflater: LayoutInflater
    private lateinit var afterCallLayout: View
    private lateinit var telephonyManager: TelephonyManager
    /**
     * Last carrier entry from the asset whose prefix matched the number; readers go through the
     * isInitialized check in the failure callback.
     */
    lateinit var carrierJson: JSONObject
    var state: String? = null
    var message: String? = null
    var number: String? = null
    var formattedNumber: String? = null
    private lateinit var countryCode: String
    /**
     * Display name of the matching contact after checkIfNumberIsSaved; null means no contact
     * matched, and an empty string means the lookup itself failed.
     */
    private var res: String? = null
    var context: Context? = null
    private val TAG: String = javaClass.simpleName
    /**
     * Built by getDataFromAssets and shown only by the failure callback of getData.
     */
    private var carrierNames: String = ""

    private lateinit var textviewcountry_name: TextView
    private lateinit var textviewcarrier_name: TextView

    private lateinit var textViewnumber: TextView
    private lateinit var textViewname: TextView

    private lateinit var textViewcnum: TextView
    private lateinit var textViewcname: TextView
    private lateinit var textViewccountry: TextView

    private lateinit var imageviewcall:ImageView
    private lateinit var imageviewBlock:ImageView
    private lateinit var imageviewmessage:ImageView
    private lateinit var imageviewcross:ImageView
    override fun onReceive(context: Context?, intent: Intent) {
        Log.e(TAG, "onReceive: ")
        inflater = LayoutInflater.from(context)
        val layoutAPIFetchDetails = Constants.callerOverlay
        // The incoming-call overlay is kept in Constants so the OFFHOOK and IDLE broadcasts can
        // remove the same view instance that the RINGING broadcast added; once it is off screen a
        // new one is inflated, so a call never shows the previous caller's details.
        if (layoutAPIFetchDetails?.parent == null) {
            Constants.callerOverlay = inflater.inflate(R.layout.api_details, null)
        }
        // The after-call window is inflated on every broadcast, though it is only attached on
        // IDLE.
        afterCallLayout = inflater.inflate(R.layout.lastdialog,null)

        this.context = context
        // Only every second broadcast is handled: the count goes 0 to 1 (ignored), then 1 to 2,
        // which resets it to 0 and runs the body. Keeping it in Constants lets the pairing carry
        // across broadcasts.
        Constants.callCount += 1
        if (Constants.callCount == 2) {
            Constants.callCount = 0

            // Window manager and params are rebuilt on each handled broadcast, so a drag offset
            // applied to the ringing overlay does not carry into the after-call window.
            initWindowManager()
            state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
            if (state == TelephonyManager.EXTRA_STATE_RINGING) {
                number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
                // formatNumber returns an empty string when parsing fails, and that empty string
                // then feeds the contact lookup, the asset scan and the network lookup.
                formattedNumber = formatNumber(number)
                checkIfNumberIsSaved()

                // Reject calls from numbers that are not saved in the contacts
                if (res == null) {

                    // TelecomManager.endCall only exists from API 28, hence the SDK check inside
                    // the permission check; below that, or without the permission, the unknown
                    // call keeps ringing.
                    val tm = context!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                            tm.endCall()
                        }
                    }
                }
                Log.e(TAG, "onReceive: +Incoming Call")

                try {
                    // addView throws when the view is already attached or the overlay cannot be
                    // shown; the exception is swallowed and the lookups below still run.
                    windowManager.addView(Constants.callerOverlay, windowManagerParams)

                } catch (e: Exception) {
                }

                // Runs before the network lookup so carrierJson and carrierNames are ready if that
                // lookup fails.
                getDataFromAssets()

              // Defaults for the after-call window; a successful lookup overwrites name and
              // country.
              Constants.number= formattedNumber.toString()
              Constants.name = "unknown"
              Constants.country = ""
                // formattedNumber was assigned above, so the non-null assertion holds even when
                // formatting failed and it is empty.
                getData(Constants.callerOverlay!!,formattedNumber!!)


            }
            if (state == TelephonyManager.EXTRA_STATE_OFFHOOK) {
                // removeView throws for a view that is not attached, so the parent check guards
                // both the OFFHOOK and IDLE paths.
                if (Constants.callerOverlay!!.parent != null) {
                    windowManager.removeView(Constants.callerOverlay)
                }
            }
            if (state == TelephonyManager.EXTRA_STATE_IDLE) {
                message += "phone is idled"
                Log.e(TAG, "onReceive: + Call Idled")
                if (Constants.callerOverlay!!.parent != null) {

                    windowManager.removeView(Constants.callerOverlay)
                }
                try {
                    // A failure to attach is only logged; the listeners below are still wired to
                    // the detached view.
                    windowManager.addView(afterCallLayout, windowManagerParams)
                }catch (e:Exception){
                    Log.e(TAG, "onReceive: Exception: $e", )
                }

                // The name and country shown here were stored in Constants while the call was
                // ringing: "unknown" and empty until its lookup answers, and after a failed lookup
                // the country comes from the carrier data, if any.
                textViewcnum=afterCallLayout.findViewById<TextView>(R.id.cNumber)
                textViewcnum.text =Constants.number
                textViewcname=afterCallLayout.findViewById<TextView>(R.id.cName)
                textViewcname.text =Constants.name
                textViewccountry=afterCallLayout.findViewById<TextView>(R.id.cCountry)
                textViewccountry.text =Constants.country
                imageviewcall =afterCallLayout.findViewById<ImageView>(R.id.imageView2)
                imageviewcall.setOnClickListener {
                    // Without a SIM no call can be placed, so only a toast is shown and the window
                    // stays open.
                    val man = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                  if (man.simState == TelephonyManager.SIM_STATE_ABSENT) {
                      Toast.makeText(context,context.getString(R.string.nosimfound),Toast.LENGTH_SHORT).show()
                  }
                  else{
                      //code to start intent
                      val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constants.number))
                      // NEW_TASK is required because the activity is started from a receiver
                      // context, not from an activity.
                      callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                      // ACTION_CALL dials directly and needs the CALL_PHONE permission; the window
                      // is removed only after the call activity has been started.
                      ContextCompat.startActivity(context, callIntent, null)
                      windowManager.removeView(afterCallLayout)
                  }
                }
                imageviewBlock =afterCallLayout.findViewById(R.id.imageViewblock)
                imageviewBlock.setOnClickListener {
                    val values = ContentValues()
                    values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, Constants.number)
                    // The blocked-numbers provider accepts writes only from the default dialer or
                    // SMS app, or from system or carrier apps. Other callers get a
                    // SecurityException, and a toast tells that the number was not blocked.
                    try {
                        context!!.contentResolver.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values)//to block the number
                    } catch (e: SecurityException) {
                        Toast.makeText(context, context!!.getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show()
                    }

                }

                imageviewmessage =afterCallLayout.findViewById(R.id.imageViewformessage)
                imageviewmessage.setOnClickListener {
                    Log.e(TAG, "onReceive: messageclicked")
                    // Removed first so the overlay does not stay on top of the messaging app.
                    windowManager.removeView(afterCallLayout)
                    //code to start intent

                    val n = Constants.number

                    // The smsto: URI and the "address" extra both carry the recipient; "sms_body"
                    // starts the draft empty.
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$n"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("address", n)
                    intent.putExtra("sms_body", "")

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        val defaultSmsPackageName: String? = Telephony.Sms.getDefaultSmsPackage(context)
                        defaultSmsPackageName.let { name ->
                            // Can be null in case that there is no default, then the user would be able to choose
                            // any app that support this intent.
                            name?.let {
                                intent.setPackage(name) }
                            // Starts the intent whether or not a default SMS package was found.
                            ContextCompat.startActivity(context!!, intent, null)
                        }
                    } else {
                        ContextCompat.startActivity(context!!, intent, null)
                    }
                }


                imageviewcross =afterCallLayout.findViewById(R.id.closedialogwindowmanager)
               imageviewcross.setOnClickListener {
                   Log.e(TAG, "onReceive: clicked")
                   if (afterCallLayout.parent != null) {
                       windowManager.removeView(afterCallLayout)
                   }
               }

            }
        }

    }

    /**
     * Queries the contacts through PhoneLookup's filter URI, which compares the number against
     * stored numbers rather than needing identical text, and keeps the first row's display name in
     * res.
     */
    private fun checkIfNumberIsSaved() {
        var cursor: Cursor? = null
        try {
            val contentResolver = context!!.contentResolver
            val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(formattedNumber))
            val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
            cursor = contentResolver.query(uri, projection, null, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    res = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))

                }
                cursor.close()
            }
        } catch (e: Exception) {
            // Without the lookup (no contacts permission, say) a saved caller can't be told from an
            // unknown one, so the call is not treated as unknown and is not ended.
            res = ""
        }
        if (cursor != null) {
            cursor.close()
        }

    }

    /**
     * Parses with the network's country ISO as default region, so a number without '+' gets that
     * country's calling code; a German national number with a leading 0 in region DE becomes "+49"
     * followed by the digits without the 0. When the ISO is empty, such a number cannot be parsed.
     * Also writes the result into the formattedNumber field, and returns an empty string on a
     * NumberParseException.
     */
    private fun formatNumber(number: String?): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            val tm = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            val networkISO = tm.networkCountryIso
            Log.i("SERVICE ", "ISO $networkISO")
            val iso = networkISO.toUpperCase()
            val phoneNumber = phoneUtil.parse(number, iso)
            formattedNumber = phoneUtil.format(phoneNumber, PhoneNumberFormat.E164)
            return formattedNumber.toString()

        } catch (e: NumberParseException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * TYPE_APPLICATION_OVERLAY needs API 26 and the draw-over-other-apps permission;
     * FLAG_NOT_FOCUSABLE lets key input and focus go to the window underneath. The window is full
     * width, as tall as its content and anchored to the top.
     */
    private fun initWindowManager() {
        windowManager = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManagerParams = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT)
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowManagerParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // Overrides the TRANSPARENT format passed to the constructor.
        windowManagerParams.format = PixelFormat.TRANSLUCENT
            windowManagerParams.gravity = Gravity.TOP

    }

    //fetching data from assests to show country details when api is unable to provide any output
    private fun getDataFromAssets() {
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        try {
            // An empty region is enough because the E.164 string carries its own '+' code; an
            // empty or invalid number throws here and the whole asset scan is skipped.
            val numberProto = phoneUtil.parse(formattedNumber, "")


            val prefix: Int = numberProto.nationalNumber.toInt()
            countryCode = "+" + numberProto.countryCode
            Log.e(TAG, "country Code: $countryCode")
            // Only number parse errors are caught in this method; a null asset or JSON errors
            // propagate to onReceive.
            val json: String? = Utils.loadJSONFromAsset(context!!.applicationContext)

            val jsonArray = JSONObject(json!!).getJSONArray("carriers")


            val arr = ArrayList<String>()

            for (m in 0 until jsonArray.length()) {
                val o = jsonArray.getJSONObject(m)
                Log.e(TAG, "onCreate: " + o.getString("callingCode").replace("x", ""))
                // After every "x" is removed, the remaining text must be a leading prefix of the
                // E.164 string, '+' included. Every match is collected. carrierJson keeps the last
                // match and is only assigned when something matched.
                val fullCode = o.getString("fullCode").replace("x", "")
                // Example: fullCode "+9198xxxxxxxx" becomes "+9198", which "+919812345678" starts
                // with, so that carrier matches.
                if (formattedNumber!!.startsWith(fullCode)) {
                    Log.e(TAG, "onCreate: Found " + o.getString("carrierName"))
                    carrierJson = o
                    arr.add(o.getString("carrierName"))
                } else {
                    Log.e(TAG, "onCreate: Not found!")
                }


            }
            for (k in arr.indices) {
              // Two matches A then B give "/A/B"; no match leaves the string empty.
              carrierNames+= "/" + arr[k]

            }
        } catch (e: NumberParseException) {
            System.err.println("NumberParseException was thrown: $e")
        }
    }

    /**
     * Asks NetworkCalls for details of the number, and the listener fills the given overlay and
     * Constants. Both callbacks wire the close button, but only success makes the overlay
     * draggable.
     */
    private fun getData(layout:View,formattedNumber: String) {
        NetworkCalls.getData(formattedNumber, object : NetworkCallListener {
            override fun onResponseSuccess(jsonObject: JSONObject) {
                val name: String
                // name is optional, but country and uuid are read with getString, which throws
                // JSONException when the key is missing.
                name = if (jsonObject.has("name")) {
                    jsonObject.getString("name")
                } else {
                    ""
                }
                Constants.country = jsonObject.getString("country")
                textviewcountry_name=layout.findViewById(R.id.country_name)
                textviewcountry_name.text =Constants.country
                Log.e(TAG, "country: " + Constants.country)
                textviewcarrier_name=layout.findViewById(R.id.carrier_name)
                textViewname=layout.findViewById(R.id.callerName)
                textViewname.text =(name)
                // Stored for the after-call window; an absent name replaces "unknown" with an
                // empty string.
                Constants.name = name
                textViewnumber=layout.findViewById(R.id.callerNumber)
                // The number row shows the response's "uuid" value, not the dialled number.
                textViewnumber.text =(jsonObject.getString("uuid"))

                // The same params object the overlay was added with, so changing its x and y and
                // calling updateViewLayout moves that window.
                val params=windowManagerParams
                // Lets the overlay be dragged around the screen
                layout.setOnTouchListener(object : View.OnTouchListener {
                    private var initialX = 0
                    private var initialY = 0
                    private var initialTouchX = 0f
                    private var initialTouchY = 0f

                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        when (event.action) {
                            // Records window and finger positions at touch-down; raw coordinates
                            // are screen-based, so they stay stable while the window moves under
                            // the finger.
                            MotionEvent.ACTION_DOWN -> {
                                initialX = params.x
                                initialY = params.y
                                initialTouchX = event.rawX
                                initialTouchY = event.rawY
                                return true
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // Example: down at raw (100, 200) with params at (0, 0), then a
                                // move to (130, 260) sets params to (30, 60).
                                params.x = initialX + (event.rawX - initialTouchX).toInt()
                                params.y = initialY + (event.rawY - initialTouchY).toInt()
                                windowManager.updateViewLayout(layout, params)
                                return true
                            }
                        }
                        // Other actions, ACTION_UP included, are not consumed.
                        return false
                    }
                })

                val btnClose = layout.findViewById<View>(R.id.close)
                btnClose.setOnClickListener(View.OnClickListener {
                    windowManager.removeView(layout)
                })


            }

            // Hides the name row and shows the formatted number; the country and carrier rows keep
            // their layout text unless an asset carrier matched, and Constants keeps its defaults.
            override fun onResponseFailed(error: String) {
        textViewname=layout.findViewById(R.id.callerName)
        textViewname.visibility=View.GONE
        textViewnumber=layout.findViewById(R.id.callerNumber)
                textViewnumber.text =this@CallReceiver.formattedNumber
                textviewcountry_name=layout.findViewById(R.id.country_name)

                // carrierJson is lateinit and is assigned only when an asset carrier matched, so
                // reading it without this check would throw.
                if (this@CallReceiver::carrierJson.isInitialized){
                    try {
                        // Country comes from the last matching carrier entry, while the carrier
                        // row lists every match.
                        Constants.country=carrierJson.getString("country")
                        Log.e(TAG, "country: " + Constants.country)
                        textviewcountry_name.text = Constants.country
                        textviewcarrier_name =layout.findViewById(R.id.carrier_name)
                        // A carrier match implies carrierNames is non-empty and starts with "/", so
                        // substring(1) keeps "A/B" from "/A/B".
                        carrierNames = carrierNames.substring(1)
                        textviewcarrier_name.text =(carrierNames)
                        Log.e(TAG, "country: $carrierNames")
                        Constants.name = "unknown"
                        Log.e(TAG, "onResponseFailed: "+carrierJson.getString("carrierName") )

                    } catch (e: JSONException) {
                    }
                }

                // Wired here as well so the overlay can be dismissed without a lookup result.
                val btnClose = layout.findViewById<View>(R.id.close)
                btnClose.setOnClickListener {
                    windowManager.removeView(layout)
                }



            }
        })
    }


}
