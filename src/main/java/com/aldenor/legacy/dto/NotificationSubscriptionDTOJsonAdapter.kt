/*
 * Reads and writes NotificationSubscriptionDTO as a JSON object with one key, "attributes", whose
 * value is handed to the Moshi adapter for NotificationSubscriptionAttributesDTO. Unknown keys are
 * skipped, so a payload carrying extra fields still parses. "attributes" must be present and
 * non-null, or fromJson throws.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class NotificationSubscriptionDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationSubscriptionDTO>() {
    private val options: Options = Options.of("attributes")
    private val notificationSubscriptionAttributesDTOAdapter: JsonAdapter<NotificationSubscriptionDTO.NotificationSubscriptionAttributesDTO> =
        moshi.adapter(
            NotificationSubscriptionDTO.NotificationSubscriptionAttributesDTO::class.java, setOf(),
            "attributes"
        )

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("NotificationSubscriptionDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationSubscriptionDTO {
        var attributes: NotificationSubscriptionDTO.NotificationSubscriptionAttributesDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is the only match in options, and -1 covers every other key. For example,
            // {"id":5,"attributes":{...}} skips id and reads attributes.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> attributes = notificationSubscriptionAttributesDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
            }
        }
        // endObject runs before the missing-property check, so the reader has left this object
        // when that check throws.
        reader.endObject()
        return NotificationSubscriptionDTO(
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    /**
     * toJson writes exactly one key, so any extra fields skipped while reading do not appear in
     * the output.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationSubscriptionDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        notificationSubscriptionAttributesDTOAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
