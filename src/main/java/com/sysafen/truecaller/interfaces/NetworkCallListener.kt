package com.sysafen.truecaller.interfaces

import org.json.JSONObject

/**
 * Both callbacks run on the main thread.
 */
interface NetworkCallListener {
    fun onResponseSuccess(jsonObject: JSONObject)
    fun onResponseFailed(error: String)
}
