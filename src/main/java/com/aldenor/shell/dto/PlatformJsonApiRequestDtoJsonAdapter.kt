/*
 * Converts PlatformJsonApiRequestDto to and from a JSON object with a single "data" key. The
 * nested value goes to an adapter for PlatformJsonApiRequestDataDto that has the same type
 * argument, so any unknown keys inside it are also skipped there. Unknown keys at this level are
 * skipped, and a null or missing data value throws.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class PlatformJsonApiRequestDtoJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>,
) : JsonAdapter<PlatformJsonApiRequestDto<T>>() {

    init {
        // This runs before the adapter field below reads types[0], so a wrong count fails here
        // with a clear message rather than an index error.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data")
    /**
     * Builds the parameterized type at runtime so that Moshi looks up the generic data adapter.
     * For example, types[0] = String gives PlatformJsonApiRequestDataDto<String>.
     */
    private val platformJsonApiRequestDataDtoOfTNullableAnyAdapter: JsonAdapter<PlatformJsonApiRequestDataDto<T>> =
        moshi.adapter(
            Types.newParameterizedType(PlatformJsonApiRequestDataDto::class.java, types[0]),
            emptySet(),
            "data"
        )

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("PlatformJsonApiRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): PlatformJsonApiRequestDto<T> {
        var data_: PlatformJsonApiRequestDataDto<T>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The first argument names the local data_ and the second names the JSON key. Both
                // appear in the exception thrown for an explicit null.
                0 -> data_ = platformJsonApiRequestDataDtoOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_",
                    "data",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction waits until endObject, so a missing data key throws only after the whole
        // object has been read.
        return PlatformJsonApiRequestDto<T>(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, dto: PlatformJsonApiRequestDto<T>?) {
        // Throws for a null DTO instead of writing a JSON null.
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        platformJsonApiRequestDataDtoOfTNullableAnyAdapter.toJson(writer, dto.data)
        writer.endObject()
    }
}
