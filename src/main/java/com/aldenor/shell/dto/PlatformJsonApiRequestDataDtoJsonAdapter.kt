/*
 * Converts PlatformJsonApiRequestDataDto to and from a JSON object with the keys "attributes",
 * "id" and "type", for a single type argument. Construction checks the type count first and then
 * builds a key table and two delegate adapters: one for the type argument and one String adapter
 * that both id and type use. fromJson collects the keys into nullable locals in any order and
 * builds the DTO only after the object closes. toJson writes all three keys in a fixed order.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/**
 * Moshi adapter for [PlatformJsonApiRequestDataDto], built for exactly one type argument.
 */
class PlatformJsonApiRequestDataDtoJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>,
) : JsonAdapter<PlatformJsonApiRequestDataDto<T>>() {

    init {
        // Initializers run in declaration order, so this check throws IllegalArgumentException
        // before the adapter fields below read types[0].
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * The indices returned by selectName follow this order: 0 for attributes, 1 for id and 2 for
     * type. Reordering these strings changes which when branch handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attributes", "id", "type")
    /**
     * Resolved from types[0]. For example, a String argument gives a JsonAdapter<String> for the
     * attributes value.
     */
    private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(
        types[0],
        emptySet(),
        "attributes"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("PlatformJsonApiRequestDataDto").append(')')
        }

    override fun fromJson(reader: JsonReader): PlatformJsonApiRequestDataDto<T> {
        // Each local stays null until its key is read, so a key that is absent can be detected
        // after the loop. If a key repeats, its last value wins.
        var attributes: T? = null
        var id: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws a JsonDataException at read time, which is separate
                // from the missing-key check below.
                0 -> attributes = tNullableAnyAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull(
                    "attributes",
                    "attributes",
                    reader
                )
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                -1 -> {
                    // An unknown key is skipped together with its whole value, including nested
                    // objects, so it has no effect on the result.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws a JsonDataException through missingProperty.
        return PlatformJsonApiRequestDataDto<T>(
            attributes = attributes ?: throw Util.missingProperty(
                "attributes",
                "attributes",
                reader
            ),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, dto: PlatformJsonApiRequestDataDto<T>?) {
        // This adapter rejects null. Callers that need null support must wrap it with nullSafe().
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        tNullableAnyAdapter.toJson(writer, dto.attributes)
        writer.name("id")
        stringAdapter.toJson(writer, dto.id)
        writer.name("type")
        stringAdapter.toJson(writer, dto.type)
        writer.endObject()
    }
}
