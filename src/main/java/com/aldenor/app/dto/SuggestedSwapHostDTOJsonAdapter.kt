/*
 * Converts a SuggestedSwapHostDTO to and from a flat JSON object of eight fields. fromJson keeps
 * each matched value in a nullable local and skips names it does not know. After endObject it
 * builds the DTO and throws for any required field still unset. imageUrl and
 * estimatedTimeToReachHost are the only fields allowed to stay null. toJson writes all eight names
 * in the order of the options list.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for SuggestedSwapHostDTO, as Moshi codegen writes it: "imageUrl" and "estimatedTimeToReachHost" may be null. */
class SuggestedSwapHostDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedSwapHostDTO>() {
    /**
     * The when branches use these positions, 0 through 7, so inserting a name shifts every later
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "address", "maxTimeToReachHost", "imageUrl", "lat", "lng", "name", "estimatedTimeToReachHost"
    )

    /**
     * This one String adapter also serves address and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The primitive int type matches a required value, so a JSON null is rejected rather than
     * passed through.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "maxTimeToReachHost")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * Shared by lat and lng.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "estimatedTimeToReachHost")

    override fun fromJson(reader: JsonReader): SuggestedSwapHostDTO {
        var id: String? = null
        var address: String? = null
        var maxTimeToReachHost: Int? = null
        var imageUrl: String? = null
        var lat: Double? = null
        var lng: Double? = null
        var name: String? = null
        var estimatedTimeToReachHost: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each required field follows the same pattern: an explicit null throws now, while
                // an absent key is caught only when the DTO is built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                2 -> maxTimeToReachHost = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maxTimeToReachHost", "maxTimeToReachHost", reader)
                // There is no check here, so an explicit null and an absent imageUrl both leave
                // the DTO field null.
                3 -> imageUrl = nullableStringAdapter.fromJson(reader)
                4 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                5 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                6 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                7 -> estimatedTimeToReachHost = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is still unread after selectName. skipName must run before
                    // skipValue discards the value, so the reader stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so {"id":"a"} on its own fails on address
        // first.
        return SuggestedSwapHostDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            maxTimeToReachHost = maxTimeToReachHost
                ?: throw Util.missingProperty("maxTimeToReachHost", "maxTimeToReachHost", reader),
            imageUrl = imageUrl,
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            estimatedTimeToReachHost = estimatedTimeToReachHost
        )
    }

    override fun toJson(writer: JsonWriter, value_: SuggestedSwapHostDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("maxTimeToReachHost")
        intAdapter.toJson(writer, value_.maxTimeToReachHost)
        // A null imageUrl is still handed to the nullable adapter. Whether the name then appears
        // in the output depends on the writer's serializeNulls setting.
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("estimatedTimeToReachHost")
        nullableIntAdapter.toJson(writer, value_.estimatedTimeToReachHost)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SuggestedSwapHostDTO)"
}
