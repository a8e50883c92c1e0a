/*
 * Converts StartRentalDTO to and from a JSON object of five named members. fromJson matches each
 * name against options and stores the value in a local variable, then builds the DTO only after
 * endObject. Each value is read by the adapter Moshi resolves for its type, so the nested
 * PreauthPaymentData and Pricing objects pass through their own adapters and enforce their own
 * fields. toJson writes all five names in the order of options.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.GalvaRenConfig
import com.aldenor.app.model.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for StartRentalDTO, as Moshi codegen writes it: "vehicle" and "customerStartLocation" are required, the rest may be null. */
class StartRentalDTOJsonAdapter(moshi: Moshi) : JsonAdapter<StartRentalDTO>() {
    /**
     * Each name's position is the index selectName returns; for example, "pricing" is 3. The when
     * in fromJson is keyed on these numbers, so new names belong at the end, each with a new
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vehicle", "customerStartLocation", "preauthPaymentData", "pricing", "galvaRenConfig"
    )

    private val vehicleAdapter: JsonAdapter<StartRentalDTO.Vehicle> =
        moshi.adapter(StartRentalDTO.Vehicle::class.java, emptySet(), "vehicle")

    /**
     * Location comes from the app's model package, and its JSON shape is set by whatever adapter
     * Moshi resolves for it.
     */
    private val locationAdapter: JsonAdapter<Location> =
        moshi.adapter(Location::class.java, emptySet(), "customerStartLocation")

    private val nullablePreauthPaymentDataAdapter: JsonAdapter<StartRentalDTO.PreauthPaymentData?> =
        moshi.adapter(StartRentalDTO.PreauthPaymentData::class.java, emptySet(), "preauthPaymentData")

    private val nullablePricingAdapter: JsonAdapter<StartRentalDTO.Pricing?> =
        moshi.adapter(StartRentalDTO.Pricing::class.java, emptySet(), "pricing")

    private val nullableGalvaRenConfigAdapter: JsonAdapter<GalvaRenConfig?> =
        moshi.adapter(GalvaRenConfig::class.java, emptySet(), "galvaRenConfig")

    override fun fromJson(reader: JsonReader): StartRentalDTO {
        var vehicle: StartRentalDTO.Vehicle? = null
        var customerStartLocation: Location? = null
        var preauthPaymentData: StartRentalDTO.PreauthPaymentData? = null
        var pricing: StartRentalDTO.Pricing? = null
        var galvaRenConfig: GalvaRenConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> vehicle = vehicleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vehicle", "vehicle", reader)
                1 -> customerStartLocation = locationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("customerStartLocation", "customerStartLocation", reader)
                // For the three optional members, an explicit null overwrites any value read
                // earlier for the same key.
                2 -> preauthPaymentData = nullablePreauthPaymentDataAdapter.fromJson(reader)
                3 -> pricing = nullablePricingAdapter.fromJson(reader)
                4 -> galvaRenConfig = nullableGalvaRenConfigAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Because the required checks happen here, a body such as
        // {"customerStartLocation":{...},"pricing":null} is read in full and then rejected for
        // lacking "vehicle".
        return StartRentalDTO(
            vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
            customerStartLocation = customerStartLocation
                ?: throw Util.missingProperty("customerStartLocation", "customerStartLocation", reader),
            preauthPaymentData = preauthPaymentData,
            pricing = pricing,
            galvaRenConfig = galvaRenConfig
        )
    }

    override fun toJson(writer: JsonWriter, value_: StartRentalDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicle")
        // Names are written in a fixed order, which fromJson does not rely on, since it accepts
        // members in any order.
        vehicleAdapter.toJson(writer, value_.vehicle)
        writer.name("customerStartLocation")
        locationAdapter.toJson(writer, value_.customerStartLocation)
        writer.name("preauthPaymentData")
        nullablePreauthPaymentDataAdapter.toJson(writer, value_.preauthPaymentData)
        writer.name("pricing")
        nullablePricingAdapter.toJson(writer, value_.pricing)
        writer.name("galvaRenConfig")
        nullableGalvaRenConfigAdapter.toJson(writer, value_.galvaRenConfig)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StartRentalDTO)"
}
