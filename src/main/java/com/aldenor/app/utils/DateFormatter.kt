package com.aldenor.app.utils

import java.text.DateFormatSymbols
import java.util.Locale

object DateFormatter {

    /** An English day name ("monday", any case) in the device's language; another text is shown as given. */
    fun formatDay(dayOfWeek: String): String {
        val index = DateFormatSymbols.getInstance(Locale.UK).weekdays.indexOfFirst { it.equals(dayOfWeek, true) }
        return if (index > 0) DateFormatSymbols.getInstance().weekdays[index] else dayOfWeek
    }
}
