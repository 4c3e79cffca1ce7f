package com.sysafen.truecaller.utils

import android.content.Context
import java.util.Locale

object LocaleHelper {

    /**
     * Applies the language code to the context's own resources and returns that context. A null or
     * empty code leaves the current locale.
     */
    fun setLocale(context: Context, language: String?): Context {
        if (language.isNullOrEmpty()) return context
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        return context
    }
}
