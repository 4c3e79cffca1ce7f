/*
 * Shows an incoming-call screen for the call held in Constants.call. onCreate looks up a contact
 * name for the caller's number, formats that number to E.164, posts an ongoing notification, and
 * then wires buttons to answer, reject, or reject and open an SMS draft. The lookup and the
 * formatting fill the fields res and formattedNumber, so they must run before showNotification and
 * the text views read those fields. Answering passes the number and name on through Constants
 * before starting IncomingUi. Notification id 1 is cancelled on answer, on decline and in
 * onDestroy.
 */
package com.sysafen.truecaller.activities

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.ContactsContract
import android.provider.Telephony
import android.telecom.Call
import android.telecom.VideoProfile
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.RemoteViews
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.sysafen.truecaller.R
import com.sysafen.truecaller.broadcastreceiver.Notification_Broadcast
import com.sysafen.truecaller.databinding.ActivityIncomingBinding
import com.sysafen.truecaller.utils.Constants
import java.util.Locale

class IncomingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityIncomingBinding
    /**
     * Replaced in onCreate by the handle's scheme-specific part, so for a handle of
     * tel:+14155550123 it becomes +14155550123.
     */
    private var phoneNumber: String = "null"
    /**
     * Stays null if formatNumber cannot parse the number, and in that case acceptcall stores the
     * string "null" through toString().
     */
    var formattedNumber: String?=null
    /**
     * Holds the contact display name, or null when no contact matches or the lookup throws; every
     * null check below picks the fallback label.
     */
    var res:String? =null
    private var callobj: Call? = null

    /**
     * Taken from Constants.number rather than from the call handle, and used only as the SMS
     * recipient.
     */
    var incomingnumber:String = ""


    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so other code sees the showing screen or null
         * when there is none.
         */
        var instance: IncomingActivity? = null
    }

    @SuppressLint("WrongConstant")
    @Suppress("DEPRECATION")
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIncomingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        callobj = Constants.call
        instance = this
        incomingnumber = Constants.number
        // callobj must be non-null here, because the !! throws otherwise.
        phoneNumber = callobj!!.details.handle.schemeSpecificPart
        // The order matters, because these two calls fill res and formattedNumber, which
        // showNotification and the setText calls below read.
        checkIfnumberissaved()
        formatNumber(phoneNumber)
        showNotification()

        val pm: PowerManager = getSystemService(POWER_SERVICE) as PowerManager
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and releasing right away leaves
        // the normal screen timeout in charge.
        val wl: PowerManager.WakeLock =
            pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP or
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG")
        // Acquire the wake lock to wake the screen up
        wl.acquire()

        // Release the wake lock to allow the screen to turn off
        wl.release()
        binding.acceptButton.setOnClickListener {
            acceptcall()

        }

        binding.declineButton.setOnClickListener {
            declinecall()
        }

        binding.textviewNumber.setText(formattedNumber)

        if (res==null){
            binding.textviewName.setText("2131755283")
        }else{
            binding.textviewName.setText(res)
        }

        // Rejects the call first, then opens a compose screen addressed to incomingnumber with an
        // empty body.
        binding.imageView.setOnClickListener {
            declinecall()
            // Sending SMS using default messaging application ...
            val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$incomingnumber"))
            smsIntent.putExtra("address", incomingnumber)
            smsIntent.putExtra("sms_body", "")
            // On KitKat and later the intent is pinned to the default SMS app when one is set;
            // otherwise the system chooses the handler.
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

    override fun onDestroy() {
        // Covers the screen closing without either button being pressed.
        val notificationManager = NotificationManagerCompat.from(this)

// Cancel the notification with a specific notification ID
        notificationManager.cancel(1)
        instance = null
        super.onDestroy()
    }

    private fun declinecall() {
        // disconnect on a ringing call rejects it.
        callobj!!.disconnect()
        val notificationManager = NotificationManagerCompat.from(this)

// Cancel the notification with a specific notification ID
        notificationManager.cancel(1)
        finish()
    }

    private fun acceptcall() {
        if (callobj != null) {
            // Answers as audio-only, then hands off to IncomingUi.
            callobj!!.answer(VideoProfile.STATE_AUDIO_ONLY)
            val i = Intent(this, IncomingUi::class.java)
            if (res != null) {
                // Both branches store the formatted number, and only the name differs, with the
                // fixed fallback used when no contact matched.
                Constants.number = formattedNumber.toString()
                Constants.answeredName = res.toString()
            } else {
                Constants.number = formattedNumber.toString()
                Constants.answeredName = "2131755283"
            }
            startActivity(i)
            finish()
            // Get the NotificationManager service
            val notificationManager = NotificationManagerCompat.from(this)

// Cancel the notification with a specific notification ID
            notificationManager.cancel(1)
        } else {
            Toast.makeText(this, R.string.someproblemoccured, Toast.LENGTH_LONG)
                .show()
        }
    }


    fun showNotification() {
        val name = getString(R.string.channel_name)

        val channel = NotificationChannel(
            "my_channel_01",
            name,
            NotificationManager.IMPORTANCE_HIGH
        )

        val remoteViews = RemoteViews(packageName, R.layout.custom_notification_small)
        if (res == null) {
            remoteViews.setTextViewText(R.id.tviewname, "2131755283")
        } else {
            remoteViews.setTextViewText(R.id.tviewname, res)
        }


        remoteViews.setTextViewText(R.id.tviewnumber,formattedNumber)

        // Both buttons broadcast to Notification_Broadcast, and the action tells them apart.
        // Because the actions differ, the two PendingIntents stay distinct even though both use
        // request code 0.
        val notificationIntent = Intent(this, Notification_Broadcast::class.java)
        notificationIntent.action = "accept"
        remoteViews.setOnClickPendingIntent(R.id.im1, PendingIntent.getBroadcast(this,0,notificationIntent,PendingIntent.FLAG_IMMUTABLE))

        notificationIntent.action = "decline"
        remoteViews.setOnClickPendingIntent(R.id.im2, PendingIntent.getBroadcast(this,0,notificationIntent,PendingIntent.FLAG_IMMUTABLE))

        val builder = Notification.Builder(this)
            .setContentTitle("2131755221")
            .setContentText("2131755288")
            .setSmallIcon(R.drawable.call_black)
            .setContent(remoteViews)
            .setChannelId("my_channel_01")

        val notification = builder.build()

// Use the same custom remote views for the expanded notification
        notification.bigContentView = remoteViews

        // FLAG_NO_CLEAR keeps clear-all from dismissing it, so only cancel(1) removes it.
        notification.flags = Notification.FLAG_NO_CLEAR

        val mNotificationManager = (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
        mNotificationManager.createNotificationChannel(channel)
        // Id 1 matches the cancel calls in declinecall, acceptcall and onDestroy.
        mNotificationManager.notify(1, notification)
    }

    @RequiresApi(Build.VERSION_CODES.ECLAIR)
    private fun checkIfnumberissaved() {
        try {
            // The number is URI-encoded so characters such as + and # stay within one path segment
            // of the PhoneLookup filter URI.
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber)
            )
            val cursor = contentResolver.query(
                uri,
                arrayOf(ContactsContract.Contacts.DISPLAY_NAME),
                null,
                null,
                null
            )
            if (cursor != null) {
                // Only the first matching contact's name is kept.
                if (cursor.moveToFirst()) {
                    res = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                }
                cursor.close()
            }
        } catch (_: Exception) {

        }
        Log.e(TAG, "onCreate: " + res)
    }

    @SuppressLint("SuspiciousIndentation")
    private fun formatNumber(number: String) {
        val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        try {

            val manager =
                applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The network country is reported in lower case, such as "us", and is upper-cased to
            // "US" because PhoneNumberUtil region codes are upper case.
            var iso: String = manager.networkCountryIso
            Log.i("SERVICE ", "ISO $iso")
            iso = iso.uppercase(Locale.getDefault())

            // A number without a leading + is read as national to iso; with "US", (415) 555-0123
            // formats below to +14155550123.
            val phone = phoneNumberUtil.parse(number, iso)

            formattedNumber =
                phoneNumberUtil.format(phone, PhoneNumberUtil.PhoneNumberFormat.E164)

            Log.e("SERVICE ", "phone number$formattedNumber")

        } catch (e: NumberParseException) {
            // On a parse failure formattedNumber keeps its earlier value, which is null on the
            // first call.
            e.printStackTrace()

        }
    }


}
