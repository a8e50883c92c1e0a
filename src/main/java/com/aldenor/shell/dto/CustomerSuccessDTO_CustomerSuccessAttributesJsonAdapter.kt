/*
 * Converts the CustomerSuccessAttributes JSON object, with keys isAvailable, isOpen and phones,
 * passing the booleans and the phones list to adapters obtained from Moshi. While reading,
 * fromJson records in a bit mask which of the two boolean keys appeared. When both appeared it
 * calls the ordinary constructor; otherwise it calls the Kotlin defaults constructor, found by
 * reflection and cached in constructorRef.
 */
package com.aldenor.shell.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CustomerSuccessDTO_CustomerSuccessAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerSuccessDTO.CustomerSuccessAttributes>() {
    @Volatile
    private var constructorRef: Constructor<CustomerSuccessDTO.CustomerSuccessAttributes>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("isAvailable", "isOpen", "phones")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isAvailable")

    private val nullableListOfPhonesItemAdapter:
            JsonAdapter<List<CustomerSuccessDTO.CustomerSuccessAttributes.PhonesItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                CustomerSuccessDTO.CustomerSuccessAttributes.PhonesItem::class.java), emptySet(), "phones")

    /**
     * 66 = 21 for the prefix, 44 for the dotted class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(66) {
            append("GeneratedJsonAdapter(")
                .append("CustomerSuccessDTO.CustomerSuccessAttributes")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): CustomerSuccessDTO.CustomerSuccessAttributes {
        var isAvailable: Boolean? = false
        var isOpen: Boolean? = false
        var phones: List<CustomerSuccessDTO.CustomerSuccessAttributes.PhonesItem>? = null
        // Starts with every bit set. Bit 0 stands for isAvailable and bit 1 for isOpen, and a bit
        // still set when the constructor runs means that parameter takes its declared default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isAvailable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAvailable", "isAvailable", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    isOpen = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isOpen", "isOpen", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // phones may be missing or JSON null and clears no bit, so the mask test below
                    // depends only on the two boolean keys.
                    phones = nullableListOfPhonesItemAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both booleans were read. For input
        // holding only isOpen the mask is 0xFFFFFFFD (-3), so the else branch runs and isAvailable
        // takes its default.
        return if (mask == 0xFFFFFFFC.toInt()) {
            CustomerSuccessDTO.CustomerSuccessAttributes(
                    isAvailable = isAvailable as Boolean, isOpen = isOpen as Boolean, phones = phones)
        } else {
            // Some defaulted properties were absent, so the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<CustomerSuccessDTO.CustomerSuccessAttributes> =
                this.constructorRef ?:
                    CustomerSuccessDTO.CustomerSuccessAttributes::class.java.getDeclaredConstructor(Boolean::class.java,
                            Boolean::class.java, List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The mask tells the constructor which parameters to default, and the trailing null
            // fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(isAvailable, isOpen, phones, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CustomerSuccessDTO.CustomerSuccessAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAvailable")
        booleanAdapter.toJson(writer, value_.isAvailable)
        writer.name("isOpen")
        booleanAdapter.toJson(writer, value_.isOpen)
        writer.name("phones")
        nullableListOfPhonesItemAdapter.toJson(writer, value_.phones)
        writer.endObject()
    }
}
