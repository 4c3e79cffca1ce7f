/*
 * Shows an in-call screen for the call stored in Constants, with the caller's name and number, a
 * running h:mm:ss timer, and controls for hold, speaker, mute, ending the call, a bottom sheet and
 * the contacts app. onCreate reads the shared Constants values, posts a custom ongoing
 * notification whose buttons send broadcasts, and then starts a one-second handler loop that
 * writes the elapsed time to both the screen and that notification. showNotification must run
 * before runTimer, because the loop reads the lateinit notification fields that only
 * showNotification sets. The hold, speaker and mute toggle states live in Constants, not in the
 * activity.
 */
package com.sysafen.truecaller.activities

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.telecom.Call
import android.telecom.CallAudioState
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.sysafen.truecaller.R
import com.sysafen.truecaller.broadcastreceiver.Notification_Broadcast
import com.sysafen.truecaller.databinding.ActivityIncomingUiBinding
import com.sysafen.truecaller.service.CallService
import com.sysafen.truecaller.utils.BottomSheetDialog
import com.sysafen.truecaller.utils.Constants
import java.util.Locale

class IncomingUi : AppCompatActivity() {
    var incomingnumber = ""
    /**
     * Taken from Constants.call in onCreate; the hold and end listeners dereference it with !!, so
     * they assume a call was stored before this screen opened.
     */
    private var callobj: Call? = null
    private lateinit var binding: ActivityIncomingUiBinding
    var isMuted = false
    /**
     * Both notify and cancel use this id, so each repost replaces the shown notification instead
     * of adding another.
     */
    val notifyID = 2
    var res: String? = null
    /**
     * Set in showNotification and reused every second by the timer loop.
     */
    lateinit var mNotificationManager: NotificationManager
    lateinit var notification: Notification
    lateinit var mRemoteViews: RemoteViews;


    companion object {
        /**
         * Points to the live screen from onCreate until onDestroy and is null otherwise, so other
         * code can reach it while it exists.
         */
        var instance: IncomingUi? = null

    }

    /**
     * Elapsed call time in seconds. The loop shows it before incrementing, so the first tick shows
     * 0:00:00.
     */
    var seconds = 0
    /**
     * Created on the main thread, so posted runnables run on the UI thread and can touch the
     * views.
     */
    val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIncomingUiBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        callobj = Constants.call
        incomingnumber = Constants.number
        binding.tviewname.text = Constants.answeredName
        binding.tviewnumber.text = Constants.number
        instance = this
        //headsup notification
        showNotification()

        //timer
        runTimer()
        binding.tvhold.visibility = View.GONE


        //holdbutton
        binding.holdbuttonofcall.setOnClickListener {
            // 0 means not held and 1 means held. Any other value matches neither branch, so the
            // tap only logs.
            if (Constants.valueforhold == 0) {
                callobj!!.hold()
                Constants.valueforhold = 1
                binding.holdbuttonofcall.setImageResource(R.drawable.holdselected)
                binding.tvhold.visibility = View.VISIBLE


            } else if (Constants.valueforhold == 1) {
                callobj!!.unhold()
                Constants.valueforhold = 0
                binding.holdbuttonofcall.setImageResource(R.drawable.ic_vuesax_linear_pause)
                binding.tvhold.visibility = View.GONE
            }
            Log.e(
                TAG,
                "onCreate: " + callobj!!.details.callerDisplayName
            )
        }

        //endcall button
        binding.callEndButton.setOnClickListener {

            callobj!!.disconnect()
            binding.timer.text = "0"
            binding.timer.visibility = View.GONE
            seconds = 0
            finish()
            // Stops the timer loop so it cannot post the notification again after the cancel
            // below.
            handler.removeCallbacksAndMessages(null)
            mNotificationManager.cancel(notifyID)
            with(NotificationManagerCompat.from(this)) {
                // Clears every notification this app has posted, not only the one with notifyID.
                cancelAll()


            }



        }

        //speaker button
        binding.speaker.setOnClickListener {
            // 0 means earpiece. Any other value counts as speaker and switches back to the
            // earpiece.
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

        //mute button
        binding.mutCallButton.setOnClickListener {

            // Same toggle scheme as the speaker: 0 unmutes on the next tap's else branch, nonzero
            // means muted.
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

        //bottom sheet
        binding.imageView4.setOnClickListener {
            val mf = BottomSheetDialog()
            mf.show(supportFragmentManager, "ModalBottomSheet")


        }

        binding.contacts.setOnClickListener {
            val contacts = Intent(
                Intent.ACTION_VIEW,
                ContactsContract.Contacts.CONTENT_URI
            )
            startActivityForResult(contacts, 1)
        }
    }

    override fun onDestroy() {
        with(NotificationManagerCompat.from(this)) {
            cancel(notifyID)


        }
        // Without this the handler would keep the runnable alive and keep reposting the
        // notification after the screen is gone.
        handler.removeCallbacksAndMessages(null)
        instance = null
        super.onDestroy()
    }

    /**
     * This text is shown until the first timer tick, which happens as soon as runTimer's first
     * post runs.
     */
    var timefornotification = "null"

    fun showNotification() {
        val name: CharSequence = getString(R.string.channel_name) // The user-visible name of the channel.
        val importance: Int = NotificationManager.IMPORTANCE_HIGH
        // The id must match setChannelId below. IMPORTANCE_HIGH lets the notification appear as a
        // heads-up.
        val mChannel = NotificationChannel("my_channel_02", name, importance)

        mRemoteViews = RemoteViews(this.packageName, R.layout.custom_notification_options_during_call);
        mRemoteViews.setTextViewText(R.id.tviewnumber, Constants.number);


        //speaker mutecall hold & endcall
        //speaker intent
        val notificationIntent =
            Intent(this, Notification_Broadcast::class.java)
        mRemoteViews.setTextViewText(R.id.notificationText, timefornotification);

        //speaker intent
        notificationIntent.action = "speaker"
        // One Intent is reused for all four buttons. The request code is always 1, but each action
        // differs, so the system treats them as four distinct PendingIntents.
        var broadcastIntent = PendingIntent.getBroadcast(
            this, 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE
        )
        mRemoteViews.setOnClickPendingIntent(R.id.speaker, broadcastIntent);

        //hold intent
        notificationIntent.action = "hold"
         broadcastIntent = PendingIntent.getBroadcast(
            this, 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE
        )
        mRemoteViews.setOnClickPendingIntent(R.id.hold, broadcastIntent);

        //mute intent
        notificationIntent.action = "mute"
         broadcastIntent = PendingIntent.getBroadcast(
            this, 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE
        )
        mRemoteViews.setOnClickPendingIntent(R.id.mute, broadcastIntent);

        //endcall intent
        notificationIntent.action = "endcall"
         broadcastIntent = PendingIntent.getBroadcast(
            this, 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE
        )
        mRemoteViews.setOnClickPendingIntent(R.id.end_Call, broadcastIntent);





        val builder = Notification.Builder(this)
            .setContentTitle("")
            .setContentText("2131755288")
            .setSmallIcon(R.drawable.ic_baseline_call_made_24)
            .setCustomContentView(mRemoteViews)
            .setCustomBigContentView(mRemoteViews)
            .setChannelId("my_channel_02");
        // Create Notification
        notification = builder.build();
        // runTimer posts this notification again every second: it stays on while the call lasts and
        // alerts only the first time.
        notification.flags = Notification.FLAG_ONGOING_EVENT or Notification.FLAG_ONLY_ALERT_ONCE
        // Get the Notification manager
        mNotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel has to exist before notify for the notification to show on Android O and
        // later. Creating an existing id again does not add a second channel.
        mNotificationManager.createNotificationChannel(mChannel);

        // Issue the notification
        mNotificationManager.notify(notifyID, notification)

    }


    //timer code

    private fun runTimer() {
        handler.post(object : Runnable {
            override fun run() {
                // For example, seconds = 3725 gives hours 1, minutes 125 / 60 = 2 and secs 5, so
                // the text is "1:02:05".
                val hours = seconds / 3600
                val minutes = seconds % 3600 / 60
                val secs = seconds % 60
                val time = String.format(
                    Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs
                )
                binding.timer.text = time
                timefornotification = time
                Log.e(TAG, "run: $timefornotification")
                mRemoteViews.setTextViewText(R.id.notificationText, timefornotification);
                // Reposts under notifyID after the new time is set in mRemoteViews, replacing the
                // notification on screen.
                mNotificationManager.notify(notifyID, notification)
                seconds++
                Log.d(TAG, "g $seconds")


                // Reschedules itself about every second until removeCallbacksAndMessages(null)
                // runs in the end button or onDestroy. The delay counts from after this tick's
                // work, so the loop can lag slightly behind real time.
                handler.postDelayed(this, 1000)
            }
        })
    }
}
