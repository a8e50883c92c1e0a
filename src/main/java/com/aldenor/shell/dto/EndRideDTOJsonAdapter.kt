/*
 * Converts EndRideDTO to and from JSON with Moshi. The options table maps each JSON key to an
 * index. fromJson reads the keys in any order into nullable locals and then checks that the
 * required ones are present. toJson writes all nine keys in declaration order. Four delegate
 * adapters, built once from the supplied Moshi, handle the values, and the two Boolean adapters
 * are shared by all fields of the same nullability.
 */
package com.aldenor.shell.dto

import com.aldenor.shell.model.ZenvoLiaLocation
import com.aldenor.shell.model.UserLocation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndRideDTOJsonAdapter(moshi: Moshi) : JsonAdapter<EndRideDTO>() {
    /**
     * Order matters: selectName returns the position of the matched key, so index 0 is
     * customerEndLocation and 8 is overrideInsufficientParkingInformationError, matching the when
     * branches in fromJson. Reordering this list without updating those branches assigns values to
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "customerEndLocation", 
        "canPayGalriRix", 
        "confirmPaymentForGalriRix",
        "cpsEndLocation",
        "overrideNpzError",
        "overrideValsaroBikeLockError",
        "confirmPaymentForConvenienceFee",
        "ignoreParkingRecognition",
        "overrideInsufficientParkingInformationError"
    )
    
    private val userLocationAdapter: JsonAdapter<UserLocation> = moshi.adapter(UserLocation::class.java, emptySet(), "customerEndLocation")
    /**
     * java.lang.Boolean.TYPE is the primitive boolean class, and this adapter serves the three
     * required Boolean fields, each of which is null-checked after reading.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "canPayGalriRix")
    private val nullableZenvoLiaLocationAdapter: JsonAdapter<ZenvoLiaLocation?> = moshi.adapter(ZenvoLiaLocation::class.java, emptySet(), "cpsEndLocation")
    /**
     * The boxed java.lang.Boolean class lets this adapter return null for a JSON null; it is
     * shared by the four optional flags, which are stored without a null check.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(java.lang.Boolean::class.java, emptySet(), "overrideNpzError")

    override fun toString(): String = "GeneratedJsonAdapter(EndRideDTO)"

    override fun fromJson(reader: JsonReader): EndRideDTO {
        reader.beginObject()
        // Every local starts as null, so after the loop a null required field means its key never
        // appeared.
        var customerEndLocation: UserLocation? = null
        var canPayGalriRix: Boolean? = null
        var confirmPaymentForGalriRix: Boolean? = null
        var cpsEndLocation: ZenvoLiaLocation? = null
        var overrideNpzError: Boolean? = null
        var overrideValsaroBikeLockError: Boolean? = null
        var confirmPaymentForConvenienceFee: Boolean? = null
        var ignoreParkingRecognition: Boolean? = null
        var overrideInsufficientParkingInformationError: Boolean? = null
        
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, because each
            // branch assigns without checking.
            when (reader.selectName(options)) {
                0 -> customerEndLocation = userLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerEndLocation", "customerEndLocation", reader)
                // A JSON null for a required field fails right here, while an absent key fails
                // later at construction; for example, {"canPayGalriRix": null} throws
                // unexpectedNull from this branch.
                1 -> canPayGalriRix = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canPayGalriRix", "canPayGalriRix", reader)
                2 -> confirmPaymentForGalriRix = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confirmPaymentForGalriRix", "confirmPaymentForGalriRix", reader)
                3 -> cpsEndLocation = nullableZenvoLiaLocationAdapter.fromJson(reader)
                4 -> overrideNpzError = nullableBooleanAdapter.fromJson(reader)
                5 -> overrideValsaroBikeLockError = nullableBooleanAdapter.fromJson(reader)
                6 -> confirmPaymentForConvenienceFee = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confirmPaymentForConvenienceFee", "confirmPaymentForConvenienceFee", reader)
                7 -> ignoreParkingRecognition = nullableBooleanAdapter.fromJson(reader)
                8 -> overrideInsufficientParkingInformationError = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Keys not in options give -1, and both the name and its value are skipped, so
                    // extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before building leaves the reader positioned after it for any
        // enclosing parse.
        reader.endObject()
        // A missing required key throws missingProperty, and absent optional keys stay null; for
        // example, an object with only the four required keys yields all five optional fields as
        // null.
        return EndRideDTO(
            customerEndLocation = customerEndLocation ?: throw Util.missingProperty("customerEndLocation", "customerEndLocation", reader),
            canPayGalriRix = canPayGalriRix ?: throw Util.missingProperty("canPayGalriRix", "canPayGalriRix", reader),
            confirmPaymentForGalriRix = confirmPaymentForGalriRix ?: throw Util.missingProperty("confirmPaymentForGalriRix", "confirmPaymentForGalriRix", reader),
            cpsEndLocation = cpsEndLocation,
            overrideNpzError = overrideNpzError,
            overrideValsaroBikeLockError = overrideValsaroBikeLockError,
            confirmPaymentForConvenienceFee = confirmPaymentForConvenienceFee ?: throw Util.missingProperty("confirmPaymentForConvenienceFee", "confirmPaymentForConvenienceFee", reader),
            ignoreParkingRecognition = ignoreParkingRecognition,
            overrideInsufficientParkingInformationError = overrideInsufficientParkingInformationError
        )
    }

    /**
     * Names every key, including those whose values are null; whether a null entry appears in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: EndRideDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerEndLocation")
        userLocationAdapter.toJson(writer, value_.customerEndLocation)
        writer.name("canPayGalriRix")
        booleanAdapter.toJson(writer, value_.canPayGalriRix)
        writer.name("confirmPaymentForGalriRix")
        booleanAdapter.toJson(writer, value_.confirmPaymentForGalriRix)
        writer.name("cpsEndLocation")
        nullableZenvoLiaLocationAdapter.toJson(writer, value_.cpsEndLocation)
        writer.name("overrideNpzError")
        nullableBooleanAdapter.toJson(writer, value_.overrideNpzError)
        writer.name("overrideValsaroBikeLockError")
        nullableBooleanAdapter.toJson(writer, value_.overrideValsaroBikeLockError)
        writer.name("confirmPaymentForConvenienceFee")
        booleanAdapter.toJson(writer, value_.confirmPaymentForConvenienceFee)
        writer.name("ignoreParkingRecognition")
        nullableBooleanAdapter.toJson(writer, value_.ignoreParkingRecognition)
        writer.name("overrideInsufficientParkingInformationError")
        nullableBooleanAdapter.toJson(writer, value_.overrideInsufficientParkingInformationError)
        writer.endObject()
    }
}
