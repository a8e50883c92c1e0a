/*
 * Converts PlatformApiResponse to and from JSON. The meta and data fields each use an adapter
 * resolved from the two type arguments given at construction. fromJson loops over keys, filling
 * fields by their position in options and skipping unknown ones; toJson always writes meta then
 * data.
 */
package com.aldenor.shell.network.api.dto.platform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class PlatformApiResponseJsonAdapter<M, T> (
	moshi: Moshi,
	types: Array<Type>,
) : JsonAdapter<PlatformApiResponse<M, T>>() {
	private val options: JsonReader.Options
	private val nullableMNullableAnyAdapter: JsonAdapter<M?>
	private val nullableTNullableAnyAdapter: JsonAdapter<T?>

	init {
		// Exactly two type arguments are needed: index 0 for M and index 1 for T. Any other count
		// fails construction.
		require(types.size == 2) {
			"TypeVariable mismatch: Expecting 2 types for generic type variables [M, T], " +
					"but received ${types.size}"
		}
		// selectName returns 0 for meta and 1 for data, following this order.
		this.options = JsonReader.Options.of("meta", "data")

		this.nullableMNullableAnyAdapter = moshi.adapter(types[0], emptySet(), "meta")

		this.nullableTNullableAnyAdapter = moshi.adapter(types[1], emptySet(), "data")

	}

	override fun toString(): String = buildString(41) {
		append("GeneratedJsonAdapter(").append("PlatformApiResponse").append(')')
	}

	@Suppress("UNCHECKED_CAST")
	override fun fromJson(reader: JsonReader): PlatformApiResponse<M, T> {
		reader.beginObject()
		var meta: M? = null
		var data: T? = null
		// Absent keys leave null and repeated keys keep the last value, so {} parses to meta =
		// null, data = null.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> meta = nullableMNullableAnyAdapter.fromJson(reader)
				1 -> data = nullableTNullableAnyAdapter.fromJson(reader)
				-1 -> {
					// An unknown key and its value are both consumed, keeping the reader aligned.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return PlatformApiResponse(
			meta = meta,
			data = data
		)
	}

	override fun toJson(writer: JsonWriter, value_: PlatformApiResponse<M, T>?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Output always contains meta then data; null values are passed to the field adapters.
		writer.beginObject()
		writer.name("meta")
		nullableMNullableAnyAdapter.toJson(writer, value_.meta)
		writer.name("data")
		nullableTNullableAnyAdapter.toJson(writer, value_.data)
		writer.endObject()
	}
}
