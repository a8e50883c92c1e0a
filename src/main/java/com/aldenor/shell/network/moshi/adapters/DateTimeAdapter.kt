/*
 * Converts ISO-8601 strings to Joda DateTime and back. JSON null maps to null, and toJson writes
 * the value's ISO string.
 */
package com.aldenor.shell.network.moshi.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

class DateTimeAdapter {
    companion object {
        // Default the offset of the parsed DateTime to the device timezone
        private val isoFormatter = ISODateTimeFormat.dateTimeParser().withOffsetParsed()
    }

    @FromJson
    fun fromJson(dateTime: String?): DateTime?  {
        return if(dateTime == null) null else {
            // withZone is applied last, so the parsed value is shown in the device's default zone.
            // A malformed string makes parse throw IllegalArgumentException.
            val result = DateTime.parse(dateTime, isoFormatter.withZone(DateTimeZone.getDefault()))
            result
        }
    }

    @ToJson
    fun toJson(dateTime: DateTime): String {
        return dateTime.toString()
    }
}
