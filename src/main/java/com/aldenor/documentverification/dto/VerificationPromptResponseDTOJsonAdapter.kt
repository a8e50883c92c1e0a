/*
 * Converts VerificationPromptResponseDTO to and from JSON through Moshi. fromJson collects the
 * four keys into local variables, hands the flow type and the nested promptConfig object to their
 * own adapters, and builds the DTO after the closing brace. toJson writes the same keys in the
 * same order. shouldShowPrompt is the only required key.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.DocumentVerificationFlowType

internal class VerificationPromptResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerificationPromptResponseDTO>() {
  /**
   * selectName maps these names to 0 to 3 in this order, which must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shouldShowPrompt",
      "verificationFlowType", "vehicleType", "promptConfig")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "shouldShowPrompt")

  private val flowTypeAdapter: JsonAdapter<DocumentVerificationFlowType?> =
      moshi.adapter(DocumentVerificationFlowType::class.java, emptySet(), "verificationFlowType")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "vehicleType")

  /**
   * This adapter is looked up from the Moshi instance, so parsing promptConfig goes through
   * whatever adapter that instance provides for PromptConfig.
   */
  private val promptConfigAdapter: JsonAdapter<VerificationPromptResponseDTO.PromptConfig?> =
      moshi.adapter(VerificationPromptResponseDTO.PromptConfig::class.java, emptySet(),
      "promptConfig")

  public override fun fromJson(reader: JsonReader): VerificationPromptResponseDTO {
    var shouldShowPrompt: Boolean? = null
    var verificationFlowType: DocumentVerificationFlowType? = null
    var vehicleType: String? = null
    var promptConfig: VerificationPromptResponseDTO.PromptConfig? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here raises unexpectedNull; a key that is absent instead raises
        // missingProperty once the whole object has been read.
        0 -> shouldShowPrompt = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shouldShowPrompt", "shouldShowPrompt", reader)
        1 -> verificationFlowType = flowTypeAdapter.fromJson(reader)
        2 -> vehicleType = stringAdapter.fromJson(reader)
        3 -> promptConfig = promptConfigAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are dropped along with their whole value, so extra fields in the response
          // do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerificationPromptResponseDTO(
        shouldShowPrompt = shouldShowPrompt ?:
            throw Util.missingProperty("shouldShowPrompt", "shouldShowPrompt", reader),
        verificationFlowType = verificationFlowType,
        vehicleType = vehicleType,
        promptConfig = promptConfig
    )
  }

  public override fun toJson(writer: JsonWriter, value: VerificationPromptResponseDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shouldShowPrompt")
    booleanAdapter.toJson(writer, value.shouldShowPrompt)
    writer.name("verificationFlowType")
    flowTypeAdapter.toJson(writer, value.verificationFlowType)
    writer.name("vehicleType")
    stringAdapter.toJson(writer, value.vehicleType)
    writer.name("promptConfig")
    promptConfigAdapter.toJson(writer, value.promptConfig)
    writer.endObject()
  }

  /**
   * 51 is 21 for the prefix plus 29 for the class name plus 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("VerificationPromptResponseDTO").append(')')
  }
}
