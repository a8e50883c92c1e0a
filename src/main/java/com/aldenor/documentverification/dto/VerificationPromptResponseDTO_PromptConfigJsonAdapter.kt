/*
 * Reads and writes the nested PromptConfig object with one shared String adapter for all four text
 * keys. No key is required, so fromJson returns a PromptConfig even for an empty object, with
 * every field null.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class VerificationPromptResponseDTO_PromptConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerificationPromptResponseDTO.PromptConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
      "primaryCta", "secondaryCta")

  /**
   * A single nullable String adapter serves all four keys, since each field is a String?.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun fromJson(reader: JsonReader): VerificationPromptResponseDTO.PromptConfig {
    var title: String? = null
    var description: String? = null
    var primaryCta: String? = null
    var secondaryCta: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing key both leave the field null, because no key is checked for
        // presence.
        0 -> title = stringAdapter.fromJson(reader)
        1 -> description = stringAdapter.fromJson(reader)
        2 -> primaryCta = stringAdapter.fromJson(reader)
        3 -> secondaryCta = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerificationPromptResponseDTO.PromptConfig(
        title = title,
        description = description,
        primaryCta = primaryCta,
        secondaryCta = secondaryCta
    )
  }

  /**
   * Writes title, description, primaryCta and secondaryCta in the same order as options.
   */
  public override fun toJson(writer: JsonWriter, value: VerificationPromptResponseDTO.PromptConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("primaryCta")
    stringAdapter.toJson(writer, value.primaryCta)
    writer.name("secondaryCta")
    stringAdapter.toJson(writer, value.secondaryCta)
    writer.endObject()
  }

  /**
   * 64 is the exact length: 21 for the prefix, 42 for the nested class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("VerificationPromptResponseDTO.PromptConfig")
      append(')')
  }
}
