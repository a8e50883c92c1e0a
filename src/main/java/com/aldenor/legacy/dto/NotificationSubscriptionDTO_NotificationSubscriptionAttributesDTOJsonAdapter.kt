/*
 * Converts a notification subscription's attributes object to and from JSON through its single
 * boolean key `isActive`. fromJson matches each key against the options table and reads the value
 * with a boolean adapter obtained from Moshi. It builds the object only after the closing brace,
 * so the key must have appeared somewhere in the object. toJson writes that one key back.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationSubscriptionDTO_NotificationSubscriptionAttributesDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationSubscriptionDTO.NotificationSubscriptionAttributesDTO>() {
    /**
     * selectName returns 0 for "isActive" and -1 for any key not in this table, which is what the
     * branches in fromJson switch on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isActive")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "isActive"
    )

    override fun toString(): String {
        return StringBuilder(87).append("GeneratedJsonAdapter(").append("NotificationSubscriptionDTO.NotificationSubscriptionAttributesDTO")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): NotificationSubscriptionDTO.NotificationSubscriptionAttributesDTO {
        // Stays null until the key is read, so an absent key can be told apart from false; if the
        // key repeats, the last value wins.
        var isActive: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so {"isActive":true,"x":1}
                    // still yields isActive = true.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val res = this.booleanAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here instead of being treated as false.
                    if (res == null) {
                        throw Util.unexpectedNull(
                            "isActive", "isActive", reader
                        )
                    }
                    isActive = res
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so an object without the key, e.g. {}, fails with
        // missingProperty once the whole object has been consumed.
        return isActive?.let {
            NotificationSubscriptionDTO.NotificationSubscriptionAttributesDTO(
                isActive = it
            )
        } ?: throw Util.missingProperty("isActive", "isActive", reader)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NotificationSubscriptionDTO.NotificationSubscriptionAttributesDTO?
    ) {
        // Null input is refused rather than written as JSON null; nullable values need the
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isActive")
        this.booleanAdapter.toJson(writer, value_.isActive)
        writer.endObject()
    }
}
