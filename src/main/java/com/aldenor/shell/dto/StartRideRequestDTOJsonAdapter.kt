/*
 * Converts StartRideRequestDTO to and from a JSON object with the keys vehicleId, pricingId and
 * payment, handing each value to an adapter taken from the Moshi instance at construction.
 * fromJson reads the keys in any order into local nullable holders and builds the DTO only after
 * the whole object is consumed. toJson writes the three keys in a fixed order.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartRideRequestDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<StartRideRequestDTO>() {
    /**
     * The index order here fixes the numbers matched in fromJson's when: vehicleId is 0, pricingId
     * 1 and payment 2, so any reordering of these names must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehicleId", "pricingId", "payment")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "vehicleId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pricingId")

    private val preauthPaymentDataAdapter: JsonAdapter<StartRideRequestDTO.PreauthPaymentData?> =
        moshi.adapter(StartRideRequestDTO.PreauthPaymentData::class.java, emptySet(), "payment")

    override fun fromJson(reader: JsonReader): StartRideRequestDTO {
        var vehicleId: String? = null
        var pricingId: String? = null
        var payment: StartRideRequestDTO.PreauthPaymentData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for vehicleId fails here at once. A repeated key
                // overwrites the earlier value, so the last one wins.
                0 -> vehicleId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicleId", "vehicleId", reader)

                1 -> pricingId = nullableStringAdapter.fromJson(reader)

                // payment accepts both null and absence, as pricingId does.
                2 -> payment = preauthPaymentDataAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence of vehicleId can only be detected here, after endObject, so it throws a
        // missing-property error instead of the unexpected-null error used inside the loop.
        return StartRideRequestDTO(
            vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
            pricingId = pricingId,
            payment = payment
        )
    }

    override fun toJson(writer: JsonWriter, value: StartRideRequestDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value.vehicleId)
        writer.name("pricingId")
        nullableStringAdapter.toJson(writer, value.pricingId)
        writer.name("payment")
        preauthPaymentDataAdapter.toJson(writer, value.payment)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("StartRideRequestDTO").append(')')
    }
}
