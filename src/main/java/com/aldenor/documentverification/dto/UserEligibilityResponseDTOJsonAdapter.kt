/*
 * Converts UserEligibilityResponseDTO to and from JSON through Moshi. The constructor resolves one
 * adapter per field, fromJson walks the object key by key into local variables and builds the DTO
 * only after the closing brace, and toJson writes the four keys in a fixed order. isEligible is
 * the only required key; the others stay null when absent.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.DocumentType

internal class UserEligibilityResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserEligibilityResponseDTO>() {
  /**
   * The key order here fixes the indexes 0 to 3 that selectName returns in fromJson, so reordering
   * names means reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isEligible", "final", "reason",
      "requiredDocType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isEligible")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "final")

  private val reasonAdapter: JsonAdapter<UserEligibilityResponseDTO.FailureReason?> =
      moshi.adapter(UserEligibilityResponseDTO.FailureReason::class.java, emptySet(), "reason")

  private val documentTypeAdapter: JsonAdapter<DocumentType?> =
      moshi.adapter(DocumentType::class.java, emptySet(), "requiredDocType")

  public override fun fromJson(reader: JsonReader): UserEligibilityResponseDTO {
    var isEligible: Boolean? = null
    var finalDecision: Boolean? = null
    var reason: UserEligibilityResponseDTO.FailureReason? = null
    var requiredDocType: DocumentType? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for isEligible fails here with unexpectedNull, while a key that never
        // appears fails after endObject with missingProperty.
        0 -> isEligible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEligible",
            "isEligible", reader)
        1 -> finalDecision = nullableBooleanAdapter.fromJson(reader)
        2 -> reason = reasonAdapter.fromJson(reader)
        3 -> requiredDocType = documentTypeAdapter.fromJson(reader)
        -1 -> {
          // An unmatched name gives -1 without being consumed, so skipName must run before
          // skipValue drops the value, nested content included.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserEligibilityResponseDTO(
        isEligible = isEligible ?: throw Util.missingProperty("isEligible", "isEligible", reader),
        final = finalDecision,
        reason = reason,
        requiredDocType = requiredDocType
    )
  }

  /**
   * Every key is written even when its value is null; whether a null entry shows in the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: UserEligibilityResponseDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isEligible")
    booleanAdapter.toJson(writer, value.isEligible)
    writer.name("final")
    nullableBooleanAdapter.toJson(writer, value.final)
    writer.name("reason")
    reasonAdapter.toJson(writer, value.reason)
    writer.name("requiredDocType")
    documentTypeAdapter.toJson(writer, value.requiredDocType)
    writer.endObject()
  }

  /**
   * 48 is the exact length of the built text: 21 for the prefix, 26 for the class name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("UserEligibilityResponseDTO").append(')')
  }
}
