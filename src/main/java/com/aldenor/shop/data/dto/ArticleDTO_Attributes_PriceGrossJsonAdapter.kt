/*
 * Maps the gross price of an article's attributes, an amount and a currency both held as strings,
 * to and from a JSON object using a single Moshi String adapter. Both keys are required. fromJson
 * fails on an explicit null as soon as it is read, and on a missing key once the object ends.
 * toJson writes amount before currency.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleDTO_Attributes_PriceGrossJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDTO.Attributes.PriceGross>() {
	/**
	 * amount is index 0 and currency is index 1 in the when of fromJson.
	 */
	val options: JsonReader.Options = JsonReader.Options.of("amount",
			"currency")
	
	val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"amount")
	
	override fun toString(): String = buildString(54) {
		append("GeneratedJsonAdapter(").append("ArticleDTO.Attributes.PriceGross")
			.append(')')
	}
	
	override fun fromJson(reader: JsonReader): ArticleDTO.Attributes.PriceGross {
		var amount: String? = null
		var currency: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// A key that does not match gives -1 and is skipped, and a duplicate key keeps its
			// last value.
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					amount = stringAdapter.fromJson(reader)
					if (amount == null) {
						throw Util.unexpectedNull("amount", "amount", reader)
					}
				}
				1 -> {
					currency = stringAdapter.fromJson(reader)
					if (currency == null) {
						throw Util.unexpectedNull("currency", "currency", reader)
					}
				}
			}
		}
		reader.endObject()
		// Example: {"amount":"9.99"} alone ends the loop with currency still null, so
		// missingProperty is thrown for currency.
		return ArticleDTO.Attributes.PriceGross(
				amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
				currency = currency ?: throw Util.missingProperty("currency", "currency",
						reader)
		)
	}
	
	override fun toJson(writer: JsonWriter, value_: ArticleDTO.Attributes.PriceGross?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("amount")
		stringAdapter.toJson(writer, value_.amount)
		writer.name("currency")
		stringAdapter.toJson(writer, value_.currency)
		writer.endObject()
	}
}
