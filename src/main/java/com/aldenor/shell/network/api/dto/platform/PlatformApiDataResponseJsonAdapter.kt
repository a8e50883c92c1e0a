/*
 * Converts PlatformApiDataResponse to and from JSON with Moshi. The meta field goes through
 * Moshi's Meta adapter, and data goes through an adapter for the single type argument passed at
 * construction. Both field adapters are resolved once in init. fromJson then matches keys against
 * options by position, and toJson writes both keys in a fixed order.
 */
package com.aldenor.shell.network.api.dto.platform

import com.aldenor.shell.network.api.dto.Meta
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class PlatformApiDataResponseJsonAdapter<T> (
	moshi: Moshi,
	types: Array<Type>,
) : JsonAdapter<PlatformApiDataResponse<T>>() {
	private val options: JsonReader.Options
	private val nullableMetaAdapter: JsonAdapter<Meta?>
	private val nullableTNullableAnyAdapter: JsonAdapter<T?>

	init {
		// Moshi passes the resolved type arguments here. Exactly one is needed, for T; any other
		// count makes construction throw IllegalArgumentException.
		require(types.size == 1) {
			"TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
					"but received ${types.size}"
		}
		// The key order fixes what selectName returns: 0 for meta, 1 for data.
		this.options = JsonReader.Options.of("meta", "data")

		this.nullableMetaAdapter = moshi.adapter(Meta::class.java, emptySet(), "meta")

		this.nullableTNullableAnyAdapter = moshi.adapter(types[0], emptySet(), "data")

	}

	override fun toString(): String = buildString(45) {
		append("GeneratedJsonAdapter(").append("PlatformApiDataResponse").append(')')
	}

	@Suppress("UNCHECKED_CAST")
	override fun fromJson(reader: JsonReader): PlatformApiDataResponse<T> {
		reader.beginObject()
		var meta: Meta? = null
		var data: T? = null
		// Keys may arrive in any order. An absent key leaves its field null, and a repeated key
		// keeps the last value read.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> meta = nullableMetaAdapter.fromJson(reader)
				1 -> data = nullableTNullableAnyAdapter.fromJson(reader)
				-1 -> {
					// An unknown key is dropped together with its whole value, so the reader stays
					// positioned on the next key.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return PlatformApiDataResponse(
			meta = meta,
			data = data
		)
	}

	override fun toJson(writer: JsonWriter, value_: PlatformApiDataResponse<T>?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Both keys are written every time, meta first; a null field is handed to its adapter as
		// null.
		writer.beginObject()
		writer.name("meta")
		nullableMetaAdapter.toJson(writer, value_.meta)
		writer.name("data")
		nullableTNullableAnyAdapter.toJson(writer, value_.data)
		writer.endObject()
	}
}
