/*
 * Converts Pricing objects to and from JSON objects with Moshi. fromJson matches each name against
 * the options table and reads its value with one of three delegate adapters. It then builds a
 * Pricing directly, or, when basePricing was absent, through a reflective constructor that takes a
 * bit mask of which defaulted properties to fill in. toJson writes the same eight names in a fixed
 * order. The reflective constructor is looked up once, kept in constructorRef and reused on later
 * calls.
 */
package com.aldenor.shell.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PricingJsonAdapter(moshi: Moshi) : JsonAdapter<Pricing>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep the same numbering; for example "basePricing" is index 7 and an unlisted
     * name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "currency",
            "rideStartPrice",
            "rideRunningPricePerMinute",
            "ridePausedPricePerMinute",
            "feeOutsideOfBusinessArea",
            "maxPreAuthAmount",
            "basePricing")

    /**
     * Serves the six required string properties; a JSON null read through it comes back as null,
     * which the caller turns into an unexpectedNull error.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * maxPreAuthAmount accepts JSON null and has no mask bit, so an absent name and an explicit
     * null both leave it null.
     */
    private val nullableStringAdapter =
            moshi.adapter<String?>(String::class.java, emptySet(), "maxPreAuthAmount")

    private val nullableBasePricingAdapter =
            moshi.adapter<Pricing.BasePricing?>(Pricing.BasePricing::class.java,
                    emptySet(), "basePricing")

    @Volatile
    private var constructorRef: Constructor<Pricing>? = null

    /**
     * 29 is the exact length of "GeneratedJsonAdapter(Pricing)", so the builder never grows.
     */
    override fun toString(): String = StringBuilder(29).append("GeneratedJsonAdapter(").append("Pricing").append(')').toString()

    override fun fromJson(reader: JsonReader): Pricing {
        reader.beginObject()

        // Each cleared bit marks a property with a default value that was present in the JSON.
        var mask0 = -1
        var id_: String? = null;
        var currency_: String? = null
        var rideStartPrice_: String? = null
        var rideRunningPricePerMinute_: String? = null
        var ridePausedPricePerMinute_: String? = null
        var feeOutsideOfBusinessArea_: String? = null
        var maxPreAuthAmount_: String? = null
        var basePricing_: Pricing.BasePricing? = null
        // A repeated name overwrites the earlier value, so its last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here at once, while a
                // property that never appears is only caught after the loop by missingProperty.
                0 -> id_ = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                1 -> currency_ = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currency", "currency", reader)
                2 -> rideStartPrice_ = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("rideStartPrice", "rideStartPrice", reader)
                3 -> rideRunningPricePerMinute_ = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("rideRunningPricePerMinute",
                                "rideRunningPricePerMinute", reader)
                4 -> ridePausedPricePerMinute_ = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("ridePausedPricePerMinute",
                                "ridePausedPricePerMinute", reader)
                5 -> feeOutsideOfBusinessArea_ = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("feeOutsideOfBusinessArea",
                                "feeOutsideOfBusinessArea", reader)
                6 -> maxPreAuthAmount_ = nullableStringAdapter.fromJson(reader)
                7 -> {
                    basePricing_ = nullableBasePricingAdapter.fromJson(reader)
                    // Clearing bit 7 (0x80) records that basePricing appeared, even with a null
                    // value, so the constructor will not replace it with its default.
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 7 is ever cleared, so this holds exactly when basePricing was present; with
        // basePricing absent mask0 stays -1 and the defaults path below is taken.
        if (mask0 == 0x80.inv()) {
            return Pricing(
                    id = id_ ?: throw Util.missingProperty("id", "id", reader),
                    currency = currency_ ?: throw Util.missingProperty("currency", "currency", reader),
                    rideStartPrice = rideStartPrice_ ?: throw Util.missingProperty("rideStartPrice", "rideStartPrice", reader),
                    rideRunningPricePerMinute =
                            rideRunningPricePerMinute_ ?: throw Util.missingProperty("rideRunningPricePerMinute",
                                    "rideRunningPricePerMinute", reader),
                    ridePausedPricePerMinute =
                            ridePausedPricePerMinute_ ?: throw Util.missingProperty("ridePausedPricePerMinute",
                                    "ridePausedPricePerMinute", reader),
                    feeOutsideOfBusinessArea =
                            feeOutsideOfBusinessArea_ ?: throw Util.missingProperty("feeOutsideOfBusinessArea",
                                    "feeOutsideOfBusinessArea", reader),
                    maxPreAuthAmount = maxPreAuthAmount_,
                    basePricing = basePricing_
            )
        }
        // basePricing was absent: go through the synthetic defaults constructor.
        val localConstructor: Constructor<Pricing> = this.constructorRef
                ?: Pricing::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Pricing.BasePricing::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments are the eight values, then mask0, whose set bits tell the constructor
        // which parameters to replace with their declared defaults, then a null marker; bit 7 is
        // still set here, so the basePricing_ passed in is replaced by its default.
        return localConstructor.newInstance(
                id_ ?: throw Util.missingProperty("id", "id", reader),
                currency_ ?: throw Util.missingProperty("currency", "currency", reader),
                rideStartPrice_ ?: throw Util.missingProperty("rideStartPrice", "rideStartPrice", reader),
                rideRunningPricePerMinute_ ?: throw Util.missingProperty("rideRunningPricePerMinute",
                        "rideRunningPricePerMinute", reader),
                ridePausedPricePerMinute_ ?: throw Util.missingProperty("ridePausedPricePerMinute",
                        "ridePausedPricePerMinute", reader),
                feeOutsideOfBusinessArea_ ?: throw Util.missingProperty("feeOutsideOfBusinessArea",
                        "feeOutsideOfBusinessArea", reader),
                maxPreAuthAmount_,
                basePricing_,
                mask0,
                null
        )
    }

    /**
     * Every property is written, the nullable ones included; whether a name with a null value
     * reaches the output depends on the writer's serializeNulls setting. A null Pricing is
     * rejected, so callers that need null support must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Pricing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("rideStartPrice")
        stringAdapter.toJson(writer, value_.rideStartPrice)
        writer.name("rideRunningPricePerMinute")
        stringAdapter.toJson(writer, value_.rideRunningPricePerMinute)
        writer.name("ridePausedPricePerMinute")
        stringAdapter.toJson(writer, value_.ridePausedPricePerMinute)
        writer.name("feeOutsideOfBusinessArea")
        stringAdapter.toJson(writer, value_.feeOutsideOfBusinessArea)
        writer.name("maxPreAuthAmount")
        nullableStringAdapter.toJson(writer, value_.maxPreAuthAmount)
        writer.name("basePricing")
        nullableBasePricingAdapter.toJson(writer, value_.basePricing)
        writer.endObject()
    }
}
