/*
 * Receives calls from the platform's in-call framework, stores the newest call in Constants and
 * opens the incoming or outgoing screen depending on whether the call is ringing or dialing. When
 * a call ends, it posts a sticky EventModel(true) on the default EventBus, resets the shared hold,
 * mute and speaker values to 0, and closes whichever call screen is still open through its static
 * instance field.
 */
package com.sysafen.truecaller.service

import android.content.ContentValues
import android.content.Intent
import android.telecom.Call
import android.telecom.InCallService
import android.util.Log
import com.sysafen.truecaller.activities.IncomingActivity
import com.sysafen.truecaller.activities.IncomingUi
import com.sysafen.truecaller.activities.OutgoingActivity
import com.sysafen.truecaller.modal.EventModel
import com.sysafen.truecaller.utils.Constants
import org.greenrobot.eventbus.EventBus

class CallService:InCallService() {



    companion object {

        /**
         * Set in onCreate, so reading it before the service has been created throws.
         */
        lateinit var mInstance:CallService

    }
    override fun onCreate() {
        mInstance = this
        super.onCreate()
    }




    override fun onCallAdded(call: Call) {

        val intent: Intent
        super.onCallAdded(call)
        Log.e(ContentValues.TAG, "onCallAdded: "+call )


        // Each added call overwrites this shared reference, so with two calls only the latest is
        // kept.
        Constants.call = call

        // Calls in any other state, such as connecting, open no screen.
        if(call.state == Call.STATE_RINGING){
            intent = Intent(this, IncomingActivity::class.java)
            // The service has no activity task of its own, so a new task is needed to start a
            // screen from here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)

        }else if (call.state == Call.STATE_DIALING){

            intent = Intent(this, OutgoingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

    }

    override fun onCallRemoved(call: Call) {

        // Sticky posting keeps the event for subscribers that register after the call has ended.
        val newEvent = EventModel(true)
        EventBus
            .getDefault()
            .postSticky(newEvent)
        Constants.valueforhold = 0
        Constants.valueformute = 0
        Constants.valueforspeaker = 0
        val incomingActivity = IncomingActivity.instance
        val incomingUi = IncomingUi.instance
        val outgoingActivity = OutgoingActivity.instance
        // If both incoming screens are open, both are finished. The outgoing screen is only closed
        // when neither incoming screen exists.
        if(incomingActivity!=null && incomingUi == null){
            incomingActivity.finish()
        }else if(incomingUi!=null){
            incomingUi.finish()
            incomingActivity?.finish()
        } else if( outgoingActivity != null){
            outgoingActivity.finish()
        }

        super.onCallRemoved(call)

    }
}
