/*
 * Holds process-wide mutable state in a singleton: the current Call, the last dialed number,
 * call-screen toggle values and a lookup URL. Any code can read or overwrite these fields, and
 * nothing here synchronizes access.
 */
package com.sysafen.truecaller.utils

import android.telecom.Call
import android.view.View

object Constants {

    var call: Call? = null
    var BASE_URL = "https://contacts-api.example/default/lookup"
    var isSubscribed: Boolean = false

    var rowAction: Int = 0
    var callerOverlay:View?= null

    var saveContact: Int= 0

    var answeredName:String = ""
    var number:String = "null"
    var country:String= ""
    var callCount: Int = 0
    var valueformute: Int = 0
    var valueforhold: Int = 0
    var valueforspeaker: Int = 0
    var notification_attend: Int = 1
    var notification_decline: Int = 1
    var name: String = ""


}
