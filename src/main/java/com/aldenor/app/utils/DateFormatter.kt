package com.aldenor.app.utils

import java.util.Locale
import org.joda.time.format.DateTimeFormat

/** Day names as the swap hosts' opening times show them. */
object DateFormatter {
    /** An English day name (as the platform sends it, any case) in the rider's language. */
    fun formatDay(dayOfWeek: String): String {
        val day = DateTimeFormat.forPattern("EEEE").withLocale(Locale.UK)
            .parseLocalDate(dayOfWeek.lowercase(Locale.UK).replaceFirstChar { it.titlecase(Locale.UK) })
        return DateTimeFormat.forPattern("EEEE").withLocale(Locale.getDefault()).print(day)
    }
}
