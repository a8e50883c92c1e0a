/*
 * Reads and writes the preauthorisation block of StartRentalDTO, an object with the string members
 * "paymentProvider" and "paymentIntentId". fromJson matches names against options, skips unknown
 * ones, and builds StartRentalDTO.PreauthPaymentData only once the object has closed.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for StartRentalDTO.PreauthPaymentData, as Moshi codegen writes it: both fields are required. */
class StartRentalDTO_PreauthPaymentDataJsonAdapter(moshi: Moshi) : JsonAdapter<StartRentalDTO.PreauthPaymentData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentProvider", "paymentIntentId")

    /**
     * One String adapter serves both members; the "paymentProvider" name given to the lookup does
     * not tie it to that key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentProvider")

    override fun fromJson(reader: JsonReader): StartRentalDTO.PreauthPaymentData {
        var paymentProvider: String? = null
        var paymentIntentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value from the adapter is rejected at once with an error naming the
                // member, rather than being left for the check after the loop.
                0 -> paymentProvider = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentProvider", "paymentProvider", reader)
                1 -> paymentIntentId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentIntentId", "paymentIntentId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks are evaluated in argument order, so an object with neither member reports
        // "paymentProvider" as missing.
        return StartRentalDTO.PreauthPaymentData(
            paymentProvider = paymentProvider
                ?: throw Util.missingProperty("paymentProvider", "paymentProvider", reader),
            paymentIntentId = paymentIntentId
                ?: throw Util.missingProperty("paymentIntentId", "paymentIntentId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StartRentalDTO.PreauthPaymentData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentProvider")
        stringAdapter.toJson(writer, value_.paymentProvider)
        writer.name("paymentIntentId")
        stringAdapter.toJson(writer, value_.paymentIntentId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StartRentalDTO.PreauthPaymentData)"
}
