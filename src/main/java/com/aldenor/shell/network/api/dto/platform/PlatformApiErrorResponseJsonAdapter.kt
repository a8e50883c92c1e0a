/*
 * Converts PlatformApiErrorResponse to and from JSON, reading the errors key through a
 * List<ApiErrorDTO> adapter. While parsing, fromJson records in a bit mask whether errors
 * appeared. If it did, the constructor is called directly. If not, the Kotlin defaults constructor
 * is looked up by reflection, cached in constructorRef and invoked, so the declared default
 * applies.
 */
package com.aldenor.shell.network.api.dto.platform

import com.aldenor.shell.network.api.dto.ApiErrorDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlatformApiErrorResponseJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<PlatformApiErrorResponse>() {
	private val options: JsonReader.Options = JsonReader.Options.of("errors")

	/**
	 * Built once from a parameterized List type, so every array element is read as an ApiErrorDTO.
	 */
	private val nullableListOfApiErrorDTOAdapter: JsonAdapter<List<ApiErrorDTO>?> =
			moshi.adapter(Types.newParameterizedType(List::class.java,
			ApiErrorDTO::class.java), emptySet(), "errors")

	override fun toString(): String = buildString(46) {
		append("GeneratedJsonAdapter(").append("PlatformApiErrorResponse").append(')')
	}

	/**
	 * Volatile so a constructor found on one thread is visible to others. If two threads race,
	 * each does its own lookup and the last write wins, which is harmless.
	 */
	@Volatile
	private var constructorRef: Constructor<PlatformApiErrorResponse>? = null

	override fun fromJson(reader: JsonReader): PlatformApiErrorResponse {
		var errors: List<ApiErrorDTO>? = null
		// A set bit means that parameter still needs its default. All bits start at 1, so errors
		// is marked missing until its key is read.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					errors = nullableListOfApiErrorDTOAdapter.fromJson(reader)
					// Clearing bit 0 turns -1 into 0xfffffffe. This happens even for an explicit
					// JSON null, so {"errors":null} takes the direct path with errors = null.
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		if (mask0 == 0xfffffffe.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			return PlatformApiErrorResponse(
				errors = errors
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			val localConstructor: Constructor<PlatformApiErrorResponse> = this.constructorRef ?:
					PlatformApiErrorResponse::class.java.getDeclaredConstructor(
					List::class.java,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// Arguments are the value, the mask and the marker. With bit 0 still set, the defaults
			// constructor ignores the null passed and uses the declared default.
			return localConstructor.newInstance(
				errors,
				mask0,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: PlatformApiErrorResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("errors")
		nullableListOfApiErrorDTOAdapter.toJson(writer, value_.errors)
		writer.endObject()
	}
}
