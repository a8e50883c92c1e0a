/*
 * Converts TermsAndConditionsAcceptedRequestDTO to and from JSON while honouring the Kotlin
 * default of true for termsAndCondition. fromJson records in a bit mask whether the field was
 * seen. If it was, the data class constructor is called directly; if not, the Kotlin defaults
 * constructor is looked up by reflection, cached, and given the mask so it substitutes the
 * default. toJson always writes the field.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TermsAndConditionsAcceptedRequestDTOJsonAdapter(moshi: Moshi) :
  JsonAdapter<TermsAndConditionsAcceptedRequestDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("termsAndCondition")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "termsAndCondition")

  @Volatile
  private var constructorRef: Constructor<TermsAndConditionsAcceptedRequestDTO>? = null

  public override fun fromJson(reader: JsonReader): TermsAndConditionsAcceptedRequestDTO {
    // The false here is a placeholder: when the key is absent the defaults constructor ignores it
    // and uses true instead.
    var termsAndCondition: Boolean? = false
    // Bit 0 stays set while termsAndCondition is absent and must take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          termsAndCondition = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsAndCondition",
              "termsAndCondition", reader)
          // Clearing bit 0 turns -1 into -2 (1.inv()), which the check after the loop treats as
          // every field supplied.
          mask0 = mask0 and 1.inv()
        }
      }
    }
    reader.endObject()
    if (mask0 == 1.inv()) {
      return TermsAndConditionsAcceptedRequestDTO(
          termsAndCondition = termsAndCondition as Boolean
      )
    }
    // Let the synthetic defaults constructor fill in the missing value.
    val localConstructor: Constructor<TermsAndConditionsAcceptedRequestDTO> = this.constructorRef
        ?: TermsAndConditionsAcceptedRequestDTO::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {} leaves mask0 at -1, so this builds the DTO with termsAndCondition = true; the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(termsAndCondition, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: TermsAndConditionsAcceptedRequestDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("termsAndCondition")
    booleanAdapter.toJson(writer, value_.termsAndCondition)
    writer.endObject()
  }

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("TermsAndConditionsAcceptedRequestDTO").append(')')
    }
}
