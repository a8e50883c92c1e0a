/*
 * Converts ResponseIdElement to and from JSON. The id field uses a String adapter, and attributes
 * uses an adapter resolved from the single type argument. Both adapters are built once in init.
 * fromJson matches keys by their position in options, and toJson emits id then attributes.
 */
package com.aldenor.shell.network.api.dto.platform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class ResponseIdElementJsonAdapter<T> (
	moshi: Moshi,
	types: Array<Type>,
) : JsonAdapter<ResponseIdElement<T>>() {
	private val options: JsonReader.Options
	private val nullableStringAdapter: JsonAdapter<String?>
	private val nullableTNullableAnyAdapter: JsonAdapter<T?>

	init {
		// Exactly one type argument is needed, for T; otherwise construction throws.
		require(types.size == 1) {
			"TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
					"but received ${types.size}"
		}
		// Index 0 is id and index 1 is attributes, matching the when branches below.
		this.options = JsonReader.Options.of("id", "attributes")

		this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "id")

		this.nullableTNullableAnyAdapter = moshi.adapter(types[0], emptySet(), "attributes")

	}

	override fun toString(): String = buildString(39) {
		append("GeneratedJsonAdapter(").append("ResponseIdElement").append(')')
	}

	@Suppress("UNCHECKED_CAST")
	override fun fromJson(reader: JsonReader): ResponseIdElement<T> {
		reader.beginObject()
		var id: String? = null
		var attributes: T? = null
		// For {"attributes":{},"x":1}, id stays null, attributes is read by the T adapter, and x
		// is skipped.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> id = nullableStringAdapter.fromJson(reader)
				1 -> attributes = nullableTNullableAnyAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return ResponseIdElement(
			id = id,
			attributes = attributes
		)
	}

	override fun toJson(writer: JsonWriter, value_: ResponseIdElement<T>?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Both keys are always written; a null id or null attributes is passed to its adapter as
		// null.
		writer.beginObject()
		writer.name("id")
		nullableStringAdapter.toJson(writer, value_.id)
		writer.name("attributes")
		nullableTNullableAnyAdapter.toJson(writer, value_.attributes)
		writer.endObject()
	}
}
