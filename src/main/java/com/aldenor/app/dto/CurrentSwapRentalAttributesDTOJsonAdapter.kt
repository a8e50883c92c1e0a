/*
 * Maps CurrentSwapRentalAttributesDTO to a JSON object holding one array, suggestedHosts, whose
 * elements are decoded and encoded by the adapter Moshi returns for SuggestedSwapHostDTO. Parsing
 * accepts the key in any position and ignores extra keys; writing emits only suggestedHosts.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Adapter for CurrentSwapRentalAttributesDTO, as Moshi codegen writes it: "suggestedHosts" is required. */
class CurrentSwapRentalAttributesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentSwapRentalAttributesDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("suggestedHosts")

    /**
     * Types.newParameterizedType builds List<SuggestedSwapHostDTO> at runtime, so Moshi picks a
     * collection adapter that hands each element to the element type's adapter.
     */
    private val listOfSuggestedSwapHostDTOAdapter: JsonAdapter<List<SuggestedSwapHostDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SuggestedSwapHostDTO::class.java), emptySet(), "suggestedHosts")

    override fun fromJson(reader: JsonReader): CurrentSwapRentalAttributesDTO {
        var suggestedHosts: List<SuggestedSwapHostDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array [] is accepted as an empty list; a JSON null throws here.
                0 -> suggestedHosts = listOfSuggestedSwapHostDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("suggestedHosts", "suggestedHosts", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"other":1} the loop skips other and leaves suggestedHosts null, so this line throws
        // a missing-property error.
        return CurrentSwapRentalAttributesDTO(
            suggestedHosts = suggestedHosts ?: throw Util.missingProperty("suggestedHosts", "suggestedHosts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CurrentSwapRentalAttributesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestedHosts")
        listOfSuggestedSwapHostDTOAdapter.toJson(writer, value_.suggestedHosts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CurrentSwapRentalAttributesDTO)"
}
