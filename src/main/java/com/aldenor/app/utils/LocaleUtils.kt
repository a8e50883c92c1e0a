/*
 * Gives the locale from a context's resources, and the process default locale as captured when the
 * class first loads.
 */
package com.aldenor.app.utils

import android.content.Context
import android.os.Build
import java.util.Locale

class LocaleUtils {

    companion object {

        private val defaultLocale = Locale.getDefault()
        /**
         * Example: language en and country US give "en-US". A locale with no country gives "en-".
         */
        private val localeString = "${defaultLocale.language}-${defaultLocale.country}"

        fun getLocale(context: Context): Locale {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and above, the first entry of the configuration's locale list is used.
                context.resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                context.resources.configuration.locale
            }
        }

        fun getDefaultLocale(): Locale {
            return defaultLocale
        }

        fun getLocaleString(): String {
            return localeString
        }
    }
}
