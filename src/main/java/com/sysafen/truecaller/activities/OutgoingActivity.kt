/*
 * Shows the screen for a call in progress: the call and number come from Constants, the contact
 * name is looked up, and a one-second timer drives both the on-screen clock and a custom
 * notification. The hold, mute and speaker buttons flip 0/1 flags kept in Constants, and
 * CallService applies the mute and speaker changes. onCreate calls runTimer before
 * showNotification. This is safe because the first tick only runs after onCreate returns, and by
 * then the notification fields exist. Ending the call or destroying the screen stops the timer and
 * removes the notification.
 */
package com.sysafen.truecaller.activities

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.ContentValues.TAG
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.telecom.Call
import android.telecom.CallAudioState
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentManager
import com.sysafen.truecaller.R
import com.sysafen.truecaller.broadcastreceiver.Notification_Broadcast
import com.sysafen.truecaller.databinding.ActivityOutgoingBinding
import com.sysafen.truecaller.service.CallService
import com.sysafen.truecaller.utils.BottomSheetDialog
import com.sysafen.truecaller.utils.Constants
import java.util.Locale

class OutgoingActivity : AppCompatActivity() {

    /**
     * Only declared here; the mute state lives in Constants.valueformute.
     */
    var isMuted = false
    private lateinit var binding: ActivityOutgoingBinding
    private var callobj: Call? = null
    /**
     * Elapsed call seconds, shown and then increased by each timer tick.
     */
    var seconds = 0
    val handler = Handler()
    var dialednumber = ""
    var res:String?=null
    lateinit var mRemoteViews: RemoteViews
    lateinit var mNotificationManager: NotificationManager
    lateinit var notification: Notification
    /**
     * Shared id, so repeated notify calls replace one notification and cancel removes that same
     * one.
     */
    val notifyID = 2
    /**
     * The notification shows this literal text until the first timer tick replaces it.
     */
    var timefornotification = "null"

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so other code can reach the live screen or see
         * null.
         */
        var instance: OutgoingActivity? = null
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOutgoingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        callobj = Constants.call
        dialednumber = Constants.number
        binding.tviewnumber.text = dialednumber
        instance = this
        checkifnumberissaved()
        runTimer()
        // res is only set by checkifnumberissaved just above, so this must follow that call.
        if (res==null){
            binding.tviewname.text="unknown"
        }else{
            res?.let { binding.tviewname.text=it }
        }

        binding.callendbutton.setOnClickListener {
            // Disconnect goes through the telecom Call. Local timer and notification state is
            // reset by hand, and onDestroy repeats the cleanup.
            callobj!!.disconnect()
            binding.timer.text = "0"
            binding.timer.visibility = View.GONE
            seconds = 0
            finish()
            handler.removeCallbacksAndMessages(null)
            mNotificationManager.cancel(notifyID)
            // This also clears every other notification this app posted, not only the call one.
            NotificationManagerCompat.from(this).cancelAll()

        }

        binding.holdButton.setOnClickListener {
            // Only the values 0 and 1 change anything, so any other value leaves the button inert.
            if (Constants.valueforhold == 0) {
                binding.holdButton.setImageResource(R.drawable.holdselected)
                binding.tvhold.visibility = View.VISIBLE
                callobj!!.hold()
                Constants.valueforhold = 1
            } else if (Constants.valueforhold == 1) {

                binding.holdButton.setImageResource(R.drawable.ic_vuesax_linear_pause)
                binding.tvhold.visibility = View.GONE
                callobj!!.unhold()
                Constants.valueforhold = 0
            }
        }

        showNotification()

        binding.imageView4.setOnClickListener {
            val fragmentManager: FragmentManager = supportFragmentManager
            val bottomSheet = BottomSheetDialog()
            bottomSheet.show(fragmentManager, "ModalBottomSheet")
        }

        binding.contacts.setOnClickListener {

            val i = Intent(
                Intent.ACTION_VIEW,
                ContactsContract.Contacts.CONTENT_URI
            )
            startActivityForResult(i, 1)

        }

        binding.mutCallButton.setOnClickListener {

            // Any non-zero value counts as muted here, so the else branch unmutes.
            if (Constants.valueformute == 0) {
                CallService.mInstance.setMuted(true)
                binding.mutCallButton.setImageResource(R.drawable.muteclicked)
                Constants.valueformute = 1
            } else {
                CallService.mInstance.setMuted(false)
                binding.mutCallButton.setImageResource(R.drawable.ic_vuesax_linear_microphone_slash)
                Constants.valueformute = 0
            }
        }
        binding.speaker.setOnClickListener {

            // Toggles the audio route between speaker and earpiece, with no other route.
            if (Constants.valueforspeaker == 0) {
                CallService.mInstance.setAudioRoute(CallAudioState.ROUTE_SPEAKER)
                binding.speaker.setImageResource(R.drawable.speakerclicked)
                Constants.valueforspeaker = 1
            } else {

                CallService.mInstance.setAudioRoute(CallAudioState.ROUTE_EARPIECE)
                binding.speaker.setImageResource(R.drawable.ic_vuesax_linear_volume_high)
                Constants.valueforspeaker = 0
            }
        }
    }

    /**
     * Uses the encoded number in a PhoneLookup filter URI and takes the display name of the first
     * matching contact. A null cursor, no match or an exception leaves res null.
     */
    private fun checkifnumberissaved() {
        try{
            val resolver: ContentResolver = getContentResolver()
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(dialednumber)
            )
            val cursor = resolver.query(uri, arrayOf(ContactsContract.Data.DISPLAY_NAME), null, null, null)
            if (cursor!=null){
                if (cursor.moveToFirst()){
                    res=cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))
                }
                cursor.close()
            }
        }
        catch (e:Exception){
            // lookup failure leaves res null, so the name shows as unknown
        }
    }


    @SuppressLint("SetTextI18n")
    private fun runTimer() {
        binding.timer.visibility = View.VISIBLE
        handler.post(object : Runnable {
            @SuppressLint("LogNotTimber")
            override fun run() {
                // For example, 3725 seconds gives 1 hour, 3725 % 3600 = 125, which is 2 minutes,
                // and 5 seconds, so "1:02:05".
                val hours: Int = seconds / 3600
                val minutes: Int = seconds % 3600 / 60
                val secs: Int = seconds % 60
                val time: String = String.format(
                    Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs
                )
                binding.timer.text = time
                timefornotification = time
                Log.e(TAG, "run: $timefornotification")
                // This posts the notification again on every tick with the new time. It uses the
                // fields that showNotification set up.
                mRemoteViews.setTextViewText(R.id.notificationText, timefornotification)
                mNotificationManager.notify(notifyID, notification)
                // The display is built before the increment, so the first tick shows 0:00:00.
                seconds++
                Log.d(TAG, "g " + seconds)
                // Re-posts itself once a second until removeCallbacksAndMessages clears the
                // handler.
                handler.postDelayed(this, 1000)
            }
        })
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun showNotification() {
        val channelId = "my_channel_02"
        val description: CharSequence = getString(R.string.channel_name)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel(channelId, description, importance)
        mRemoteViews = RemoteViews(
            packageName,
            R.layout.custom_notification_options_during_call
        )
        // One intent is reused for all four buttons. Each getBroadcast keeps the action that was
        // set just before it, and the different actions make the PendingIntents distinct even
        // though they share request code 1.
        val intent = Intent(this, Notification_Broadcast::class.java)

        mRemoteViews.setTextViewText(R.id.notificationText, timefornotification)
        mRemoteViews.setTextViewText(R.id.tviewnumber, dialednumber)

        intent.action = "speaker"
        val speaker = PendingIntent.getBroadcast(
            this, 1, intent, PendingIntent.FLAG_IMMUTABLE)
        mRemoteViews.setOnClickPendingIntent(R.id.speaker, speaker)

        intent.action = "hold"
        val hold = PendingIntent.getBroadcast(
            this, 1, intent, PendingIntent.FLAG_IMMUTABLE
        )
        mRemoteViews.setOnClickPendingIntent(R.id.hold, hold)

        intent.action = "mute"
        val mute = PendingIntent.getBroadcast(
            this, 1, intent, PendingIntent.FLAG_IMMUTABLE
        )
        mRemoteViews.setOnClickPendingIntent(R.id.mute, mute)

        intent.action = "endcall"
        val endCall = PendingIntent.getBroadcast(
            this, 1, intent, PendingIntent.FLAG_IMMUTABLE
        )
        mRemoteViews.setOnClickPendingIntent(R.id.end_Call, endCall)

        notification = Notification.Builder(this)
            .setContentTitle("")
            .setContentText("You've received new call.")
            .setSmallIcon(R.drawable.ic_baseline_call_made_24)
            .setContent(mRemoteViews)
            .setChannelId(channelId)
            .build()

        // The expanded view uses the same layout, so the buttons and time also appear when the
        // notification is expanded.
        notification.bigContentView = mRemoteViews
        // The timer posts this notification again every second: it stays on while the call lasts and
        // alerts only the first time.
        notification.flags = Notification.FLAG_ONGOING_EVENT or Notification.FLAG_ONLY_ALERT_ONCE

        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel has to exist before notify posts to it.
        mNotificationManager.createNotificationChannel(mChannel)
        mNotificationManager.notify(notifyID, notification)  // Post the notification

    }

    override fun onDestroy() {
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.cancel(notifyID)
        // Stops the timer so it doesn't keep posting a notification for a screen that is gone.
        handler.removeCallbacksAndMessages(null)
        instance = null
        super.onDestroy()
    }


}
