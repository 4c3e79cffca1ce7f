package com.sysafen.truecaller.utils

import android.os.Handler
import android.os.Looper
import com.sysafen.truecaller.interfaces.NetworkCallListener
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

object NetworkCalls {

    /**
     * Looks the number up with a GET to Constants.BASE_URL on a background thread. A 200 reply's
     * JSON object goes to onResponseSuccess; any other status, an I/O error or bad JSON goes to
     * onResponseFailed. Both answers are posted to the main thread.
     */
    fun getData(number: String, listener: NetworkCallListener) {
        val handler = Handler(Looper.getMainLooper())
        Thread {
            try {
                val url = URL(Constants.BASE_URL + "?number=" + URLEncoder.encode(number, "UTF-8"))
                val connection = url.openConnection() as HttpURLConnection
                try {
                    val code = connection.responseCode
                    if (code == 200) {
                        val jsonObject = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                        handler.post { listener.onResponseSuccess(jsonObject) }
                    } else {
                        handler.post { listener.onResponseFailed("HTTP $code") }
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                handler.post { listener.onResponseFailed(e.toString()) }
            }
        }.start()
    }
}
