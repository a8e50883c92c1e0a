/*
 * Locale helpers for the default locale, the context's primary locale and country names.
 */
package app.result

import android.content.Context
import java.util.Locale

object Localization {

    /**
     * Captured when the object is first initialized, so later default-locale changes are not seen.
     */
    val defaultLocale: Locale = Locale.getDefault()

    val defaultLanguageTag = defaultLocale.language + "-" + defaultLocale.country

    fun getCurrentLocale(context: Context): Locale =
        context.resources.configuration.locales[0]

    fun getCountryName(countryCode: String): String =
        Locale(defaultLocale.language, countryCode).displayCountry
}
