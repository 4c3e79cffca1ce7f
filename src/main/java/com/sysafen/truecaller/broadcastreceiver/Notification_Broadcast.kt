package com.sysafen.truecaller.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import com.sysafen.truecaller.R
import com.sysafen.truecaller.activities.IncomingActivity
import com.sysafen.truecaller.activities.IncomingUi
import com.sysafen.truecaller.activities.OutgoingActivity

/**
 * Handles the call notifications' buttons by clicking the same button on the screen that posted the
 * notification (each screen cancels its notification when it is destroyed), so the screen's own
 * handler runs and its icons follow.
 */
class Notification_Broadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val screen = IncomingUi.instance ?: OutgoingActivity.instance
        val button: View? = when (intent.action) {
            "accept" -> IncomingActivity.instance?.findViewById(R.id.accept_button)
            "decline" -> IncomingActivity.instance?.findViewById(R.id.decline_button)
            "speaker" -> screen?.findViewById(R.id.speaker)
            "mute" -> screen?.findViewById(R.id.mut_call_button)
            "hold" -> screen?.findViewById(if (screen is IncomingUi) R.id.holdbuttonofcall else R.id.hold_button)
            "endcall" -> screen?.findViewById(if (screen is IncomingUi) R.id.call_end_button else R.id.callendbutton)
            else -> null
        }
        button?.performClick()
    }
}
