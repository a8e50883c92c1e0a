package app.pricing.parse

import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Collects the non-null locales of this list into a list of Java locales.
 */
fun LocaleListCompat.getLocaleList(): List<Locale> {
    // Indices run from 0 to size() minus 1; null entries are dropped, not kept.
    return (0 until size())
        .mapNotNull { get(it) }
}
