/*
 * A Moshi adapter that parses ISO-8601 strings into Joda DateTime values and writes them back as
 * ISO strings.
 */
package com.aldenor.app.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

class DateTimeAdapter {

    companion object {
        private val formatter = ISODateTimeFormat.dateTimeParser().withOffsetParsed()
    }

    @FromJson
    fun fromJson(dateTime: String): DateTime {
        // withZone overrides the parsed offset, so the result is the same instant shown in the
        // device's current default zone.
        return DateTime.parse(dateTime, formatter.withZone(DateTimeZone.getDefault()))
    }

    @ToJson
    fun toJson(dateTime: DateTime): String {
        return dateTime.toString()
    }
}
