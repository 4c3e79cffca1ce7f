package com.sysafen.truecaller.utils

import android.content.Context
import java.io.IOException

object Utils {

    /**
     * The bundled carrier table (assets/carriers.json), or null when it cannot be read.
     */
    fun loadJSONFromAsset(context: Context): String? {
        return try {
            context.assets.open("carriers.json").bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
    }
}
