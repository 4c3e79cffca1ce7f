package com.sysafen.truecaller.utils

import android.content.Context
import android.content.SharedPreferences

object MSharedPrefs {

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("MSharedPrefs", Context.MODE_PRIVATE)

    /**
     * The chosen language code, or "" when none was chosen (LocaleHelper then keeps the default).
     */
    fun getUnit(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

    fun insertUnit(context: Context, key: String, value: String) =
        prefs(context).edit().putString(key, value).apply()

    /**
     * Stored under its own "value_" prefix, so a flag written under "key" never reads back as the
     * language position stored under the same key.
     */
    fun insertValue(context: Context, key: String, value: Int) =
        prefs(context).edit().putInt("value_$key", value).apply()

    /**
     * Defaults to 5, English's row in Languages, the language the app shows when none was chosen.
     */
    fun getSelectedLanguagePosition(context: Context, key: String): Int = prefs(context).getInt(key, 5)

    fun insertSelectedLanguagePosition(context: Context, key: String, value: Int) =
        prefs(context).edit().putInt(key, value).apply()

    fun getSearchCount(context: Context, key: String): Int = prefs(context).getInt(key, 0)

    fun insertSearchCount(context: Context, key: String, value: Int) =
        prefs(context).edit().putInt(key, value).apply()
}
