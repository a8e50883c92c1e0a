/*
 * Converts the ride package block of an article's attributes, a mix of counts and limits, between
 * JSON and the DTO. Three required integers use the primitive int adapter, four optional integers
 * use the boxed Integer adapter, and the percentage discount goes through a String adapter.
 * fromJson records each key by its position in the options table and builds the DTO after the
 * object closes, failing if any required integer was null or absent. toJson writes all eight
 * properties in the same order as the options table.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleDTO_Attributes_RidePackageJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArticleDTO.Attributes.RidePackage>() {
    /**
     * The when branches in fromJson use these positions: freeMinutesCount 0, freeUnlocksCount 1,
     * validForDays 2, maxMinutesPerRide 3, validForMonths 4, percentageDiscountValue 5,
     * maxPercentageDiscountRideCount 6 and freePauseMinutes 7.
     */
    val options: JsonReader.Options = JsonReader.Options.of("freeMinutesCount", "freeUnlocksCount",
            "validForDays", "maxMinutesPerRide", "validForMonths", "percentageDiscountValue",
            "maxPercentageDiscountRideCount", "freePauseMinutes")

    /**
     * Integer.TYPE is the primitive int class. This adapter serves the three required counts:
     * freeMinutesCount, freeUnlocksCount and maxMinutesPerRide.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(),
            "freeMinutesCount")

    /**
     * javaObjectType selects java.lang.Integer, the boxed type, which is used for the four
     * optional integer properties.
     */
    val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Integer::class.javaObjectType, emptySet(),
            "validForDays")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "percentageDiscountValue")

    /**
     * Capacity 55 is 21 characters of prefix, 33 of class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("ArticleDTO.Attributes.RidePackage").append(')')
            }

    override fun fromJson(reader: JsonReader): ArticleDTO.Attributes.RidePackage {
        // Every local starts as null, so after the loop a null means the key was never seen; this
        // is how missing required fields are detected.
        var freeMinutesCount: Int? = null
        var freeUnlocksCount: Int? = null
        var validForDays: Int? = null
        var maxMinutesPerRide: Int? = null
        var validForMonths: Int? = null
        var percentageDiscountValue: String? = null
        var maxPercentageDiscountRideCount: Int? = null
        var freePauseMinutes: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    freeMinutesCount = intAdapter.fromJson(reader)
                    // An explicit JSON null for a required count fails here, while an absent count
                    // is checked later, in the constructor call.
                    if (freeMinutesCount == null) {
                        throw Util.unexpectedNull("freeMinutesCount", "freeMinutesCount", reader)
                    }
                }
                1 -> {
                    freeUnlocksCount = intAdapter.fromJson(reader)
                    if (freeUnlocksCount == null) {
                        throw Util.unexpectedNull("freeUnlocksCount", "freeUnlocksCount", reader)
                    }
                }
                // The optional integers accept a null or an absent key and stay null.
                2 -> validForDays = nullableIntAdapter.fromJson(reader)
                3 -> {
                    maxMinutesPerRide = intAdapter.fromJson(reader)
                    if (maxMinutesPerRide == null) {
                        throw Util.unexpectedNull("maxMinutesPerRide", "maxMinutesPerRide", reader)
                    }
                }
                4 -> validForMonths = nullableIntAdapter.fromJson(reader)
                5 -> percentageDiscountValue = stringAdapter.fromJson(reader)
                6 -> maxPercentageDiscountRideCount = nullableIntAdapter.fromJson(reader)
                7 -> freePauseMinutes = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"freeMinutesCount":30,"freeUnlocksCount":2} leaves out every optional key
        // without error, but throws missingProperty for maxMinutesPerRide.
        return ArticleDTO.Attributes.RidePackage(
                freeMinutesCount = freeMinutesCount ?: throw Util.missingProperty("freeMinutesCount",
                        "freeMinutesCount", reader),
                freeUnlocksCount = freeUnlocksCount ?: throw Util.missingProperty("freeUnlocksCount",
                        "freeUnlocksCount", reader),
                validForDays = validForDays,
                maxMinutesPerRide = maxMinutesPerRide ?: throw Util.missingProperty("maxMinutesPerRide",
                        "maxMinutesPerRide", reader),
                validForMonths = validForMonths,
                percentageDiscountValue = percentageDiscountValue,
                maxPercentageDiscountRideCount = maxPercentageDiscountRideCount,
                freePauseMinutes = freePauseMinutes
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDTO.Attributes.RidePackage?) {
        // A null package is rejected rather than written as JSON null; nullSafe() is needed to
        // write a null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("freeMinutesCount")
        intAdapter.toJson(writer, value_.freeMinutesCount)
        writer.name("freeUnlocksCount")
        intAdapter.toJson(writer, value_.freeUnlocksCount)
        writer.name("validForDays")
        nullableIntAdapter.toJson(writer, value_.validForDays)
        writer.name("maxMinutesPerRide")
        intAdapter.toJson(writer, value_.maxMinutesPerRide)
        writer.name("validForMonths")
        nullableIntAdapter.toJson(writer, value_.validForMonths)
        writer.name("percentageDiscountValue")
        stringAdapter.toJson(writer, value_.percentageDiscountValue)
        writer.name("maxPercentageDiscountRideCount")
        nullableIntAdapter.toJson(writer, value_.maxPercentageDiscountRideCount)
        writer.name("freePauseMinutes")
        nullableIntAdapter.toJson(writer, value_.freePauseMinutes)
        writer.endObject()
    }
}
