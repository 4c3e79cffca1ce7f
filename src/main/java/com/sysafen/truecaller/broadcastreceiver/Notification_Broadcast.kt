package com.sysafen.truecaller.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telecom.CallAudioState
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.sysafen.truecaller.R
import com.sysafen.truecaller.activities.IncomingActivity
import com.sysafen.truecaller.activities.IncomingUi
import com.sysafen.truecaller.activities.OutgoingActivity
import com.sysafen.truecaller.service.CallService
import com.sysafen.truecaller.utils.Constants

/**
 * Handles the call notifications' buttons. While the screen that posted the notification is open,
 * its own button is clicked, so the screen's handler runs and its icons follow; otherwise the same
 * calls the screens make are made here.
 */
class Notification_Broadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // instance fields are never cleared, so a finished screen is skipped by isDestroyed.
        val screen = (if (action == "accept" || action == "decline") listOf(IncomingActivity.instance)
        else listOf(IncomingUi.instance, OutgoingActivity.instance)).firstOrNull { it != null && !it.isDestroyed }
        val button = when (action) {
            "accept" -> R.id.accept_button
            "decline" -> R.id.decline_button
            "speaker" -> R.id.speaker
            "mute" -> R.id.mut_call_button
            "hold" -> if (screen is IncomingUi) R.id.holdbuttonofcall else R.id.hold_button
            "endcall" -> if (screen is IncomingUi) R.id.call_end_button else R.id.callendbutton
            else -> View.NO_ID
        }
        if (screen?.findViewById<View>(button)?.performClick() == true) return

        val call = Constants.call
        when (action) {
            "accept" -> {
                // Video state 0 answers as audio only, as the accept button does.
                call?.answer(0)
                context.startActivity(Intent(context, IncomingUi::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                NotificationManagerCompat.from(context).cancel(1)
            }
            "decline" -> {
                call?.disconnect()
                NotificationManagerCompat.from(context).cancel(1)
            }
            "speaker" -> if (Constants.valuefordpeaker == 0) {
                CallService.mInstance.setAudioRoute(CallAudioState.ROUTE_SPEAKER)
                Constants.valuefordpeaker = 1
            } else {
                CallService.mInstance.setAudioRoute(CallAudioState.ROUTE_EARPIECE)
                Constants.valuefordpeaker = 0
            }
            "mute" -> if (Constants.valueformute == 0) {
                CallService.mInstance.setMuted(true)
                Constants.valueformute = 1
            } else {
                CallService.mInstance.setMuted(false)
                Constants.valueformute = 0
            }
            "hold" -> if (Constants.valueforhold == 0) {
                call?.hold()
                Constants.valueforhold = 1
            } else if (Constants.valueforhold == 1) {
                call?.unhold()
                Constants.valueforhold = 0
            }
            "endcall" -> {
                call?.disconnect()
                NotificationManagerCompat.from(context).cancelAll()
            }
        }
    }
}
