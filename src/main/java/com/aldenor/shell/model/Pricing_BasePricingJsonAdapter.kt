/*
 * Converts Pricing.BasePricing to and from JSON with Moshi. fromJson reads the two optional rental
 * price strings and records in a bit mask which of them appeared. If both appeared it calls the
 * constructor directly; otherwise it uses a reflective defaults constructor cached in
 * constructorRef. toJson writes both names in a fixed order.
 */
package com.aldenor.shell.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Pricing_BasePricingJsonAdapter(moshi: Moshi) : JsonAdapter<Pricing.BasePricing>() {

    /**
     * rentalRunningPricePerMinute is index 0 and rentalStartPrice index 1, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rentalRunningPricePerMinute",
            "rentalStartPrice")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "rentalRunningPricePerMinute")

    @Volatile
    private var constructorRef: Constructor<Pricing.BasePricing>? = null

    override fun toString(): String = StringBuilder(41).append("GeneratedJsonAdapter(").append("Pricing.BasePricing").append(')').toString()

    override fun fromJson(reader: JsonReader): Pricing.BasePricing {
        reader.beginObject()

        var rentalRunningPricePerMinute_: String? = null
        var rentalStartPrice_: String? = null
        // Each cleared bit marks a property with a default value that was present in the JSON.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rentalRunningPricePerMinute_ = nullableStringAdapter.fromJson(reader)
                    // Bit 0 marks rentalRunningPricePerMinute as present; a JSON null still clears
                    // it, so the property becomes null rather than its default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    rentalStartPrice_ = nullableStringAdapter.fromJson(reader)
                    // Bit 1 does the same for rentalStartPrice.
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x3.inv() (-4) means both bits were cleared; if only rentalStartPrice appeared, mask0 is
        // -1 and ~2 = -3, so this test fails and the constructor below gets bit 0 set and uses the
        // default for rentalRunningPricePerMinute.
        if (mask0 == 0x3.inv()) {
            return Pricing.BasePricing(
                    rentalRunningPricePerMinute = rentalRunningPricePerMinute_,
                    rentalStartPrice = rentalStartPrice_
            )
        }
        // Some property was absent: go through the synthetic defaults constructor.
        val localConstructor: Constructor<Pricing.BasePricing> = this.constructorRef
                ?: Pricing.BasePricing::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                rentalRunningPricePerMinute_,
                rentalStartPrice_,
                mask0,
                null
        )
    }

    /**
     * A null value is rejected here, so nullable fields of this type need the adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Pricing.BasePricing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rentalRunningPricePerMinute")
        nullableStringAdapter.toJson(writer, value_.rentalRunningPricePerMinute)
        writer.name("rentalStartPrice")
        nullableStringAdapter.toJson(writer, value_.rentalStartPrice)
        writer.endObject()
    }
}
