/*
 * Reads and writes a JSON object with a "meta" value and a "data" array as ResponseList<T>, for
 * the one type argument T given at construction. The Moshi instance supplies one adapter for each
 * field, once, in the constructor. Reading matches keys through a prebuilt options table and skips
 * any other key. Writing always emits both keys in the same order, even when a value is null.
 */
package com.aldenor.shell.network.api.dto.platform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.aldenor.shell.network.api.dto.Meta
import java.lang.reflect.Type

class ResponseListJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<ResponseList<T>>() {

    init {
        // Exactly one type argument is accepted. With zero or several, construction fails with
        // IllegalArgumentException before types[0] is read below.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * selectName returns positions in this table: 0 for "meta", 1 for "data", and -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "data")
    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(), "meta")
    /**
     * Built from types[0], so for T = String this adapter handles List<ResponseIdElement<String>>.
     */
    private val nullableListOfResponseIdElementOfTNullableAnyAdapter: JsonAdapter<List<ResponseIdElement<T>>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(ResponseIdElement::class.java, types[0]),
        ),
        emptySet(),
        "data",
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResponseList)"
    }

    override fun fromJson(reader: JsonReader): ResponseList<T> {
        reader.beginObject()
        var meta: Meta? = null
        var data: List<ResponseIdElement<T>>? = null

        // An absent key leaves its field null. A key that appears twice keeps the later value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are consumed, so the reader is left at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> meta = nullableMetaAdapter.fromJson(reader)
                1 -> data = nullableListOfResponseIdElementOfTNullableAnyAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return ResponseList(meta, data)
    }

    override fun toJson(writer: JsonWriter, value: ResponseList<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value.meta)
        writer.name("data")
        nullableListOfResponseIdElementOfTNullableAnyAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
