/*
 * Converts the PhonesItem JSON object, whose only key is number, using a String adapter obtained
 * from Moshi. fromJson records in one mask bit whether number appeared. If it did, the plain
 * constructor builds the item. If not, the Kotlin defaults constructor, looked up once by
 * reflection and cached in constructorRef, supplies the declared default.
 */
package com.aldenor.shell.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomerSuccessDTO_CustomerSuccessAttributes_PhonesItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerSuccessDTO.CustomerSuccessAttributes.PhonesItem>() {
    @Volatile
    private var constructorRef: Constructor<CustomerSuccessDTO.CustomerSuccessAttributes.PhonesItem>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("number")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")

    override fun toString(): String =
        buildString(77) {
            append("GeneratedJsonAdapter(").append("CustomerSuccessDTO.CustomerSuccessAttributes.PhonesItem")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): CustomerSuccessDTO.CustomerSuccessAttributes.PhonesItem {
        var number: String? = null
        // Starts with all bits set. Reading number clears bit 0, so an item with the key ends at
        // 0xFFFFFFFE (-2) and one without it stays at -1.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for number throws JsonDataException rather than using the
                    // default; a repeated key keeps the last value.
                    number = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("number", "number", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown keys are skipped name and value together so the reader moves on to
                    // the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == 0xFFFFFFFE.toInt()) {
            // The cast holds because the mask test passes only after number was given a non-null
            // string.
            CustomerSuccessDTO.CustomerSuccessAttributes.PhonesItem(number = number as String)
        } else {
            // The defaulted number was absent, so the synthetic defaults constructor fills it in.
            val localConstructor: Constructor<CustomerSuccessDTO.CustomerSuccessAttributes.PhonesItem> =
                this.constructorRef ?:
                    CustomerSuccessDTO.CustomerSuccessAttributes.PhonesItem::class.java.getDeclaredConstructor(String::
                            class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }

            // With mask -1, bit 0 is still set, so the constructor uses the declared default for
            // number instead of the passed null; the final null fills the DefaultConstructorMarker
            // slot.
            localConstructor.newInstance(number, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CustomerSuccessDTO.CustomerSuccessAttributes.PhonesItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        // Writing has no mask logic: number is always written as it stands.
        stringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
