/*
 * Reads and writes one subscription `Period` as a JSON object with Moshi. `fromJson` matches keys
 * against the options table and requires `id`, `startDate` and `endDate`, while `pauseDate` may be
 * null or missing. `toJson` writes all four keys in table order.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shop.data.dto.SubscriptionDTO.Attributes.Period
import org.joda.time.DateTime

class SubscriptionDTO_Attributes_PeriodJsonAdapter(moshi: Moshi) : JsonAdapter<Period>() {
    /**
     * Indices 0 to 3 in this table select the matching branches of the `when` in `fromJson`.
     */
    private val options: Options = Options.of("id", "startDate", "endDate", "pauseDate")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(), "startDate")
    /**
     * This is a separate adapter held as nullable for `pauseDate`, while `dateTimeAdapter` serves
     * the two required dates.
     */
    private val pauseDateAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(), "pauseDate")

    override fun fromJson(reader: JsonReader): Period {
        reader.beginObject()
        var id: String? = null
        var startDate: DateTime? = null
        var endDate: DateTime? = null
        var pauseDate: DateTime? = null
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped together with their values, and a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    startDate = dateTimeAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw Util.unexpectedNull("startDate", "startDate", reader)
                    }
                }
                2 -> {
                    endDate = dateTimeAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "endDate", reader)
                    }
                }
                3 -> {
                    // There is no null check here, so "pauseDate": null is accepted and kept as
                    // null.
                    pauseDate = pauseDateAdapter.fromJson(reader)

                }
            }
        }
        reader.endObject()
        // Each Elvis throw fires only when a key never appeared. It also smart-casts the local to
        // non-null for the constructor call.
        id ?: throw Util.missingProperty("id", "id", reader)
        startDate ?: throw Util.missingProperty("startDate", "startDate", reader)
        endDate ?: throw Util.missingProperty("endDate", "endDate", reader)

        // Named arguments are used, so the order here does not need to follow the `Period`
        // constructor.
        return Period(startDate = startDate,endDate = endDate,pauseDate = pauseDate,id = id)
    }

    /**
     * Null input throws a `NullPointerException`; wrap the adapter with `nullSafe()` to allow
     * null.
     */
    override fun toJson(writer: JsonWriter, period: Period?) {
        if (period == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, period.id)
        writer.name("startDate")
        this.dateTimeAdapter.toJson(writer, period.startDate)
        writer.name("endDate")
        this.dateTimeAdapter.toJson(writer, period.endDate)
        writer.name("pauseDate")
        this.pauseDateAdapter.toJson(writer, period.pauseDate)
        writer.endObject()
    }

    override fun toString(): String {
        // The extra 22 characters hold "GeneratedJsonAdapter(" and the closing ')' around the type
        // name.
        val length = ("SubscriptionDTO.Attributes.Period".length + 22)
        val sb: StringBuilder = StringBuilder(length)
        sb.append("GeneratedJsonAdapter(").append("SubscriptionDTO.Attributes.Period").append(')')
        return sb.toString()
    }
}
