/*
 * Converts ApiErrorDTO.ClientSecretData to and from a JSON object with resultCode and action, both
 * required; the Action value goes through whatever adapter the Moshi instance returns for that
 * type.
 */
package com.aldenor.shell.network.api.dto

import com.adyen.checkout.components.model.payments.response.Action
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiErrorDTO_ClientSecretDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiErrorDTO.ClientSecretData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "resultCode")

  private val actionAdapter: JsonAdapter<Action> = moshi.adapter(Action::class.java, emptySet(),
      "action")

  override fun toString(): String = "GeneratedJsonAdapter(ApiErrorDTO.ClientSecretData)"

  override fun fromJson(reader: JsonReader): ApiErrorDTO.ClientSecretData {
    reader.beginObject()
    var resultCode: String? = null
    var action: Action? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys other than the two in options are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Both fields fail in two ways: an explicit null throws unexpectedNull as soon as it is
          // read, while a key that never appears throws missingProperty when the object is built
          // after endObject.
          resultCode = stringAdapter.fromJson(reader)
          if (resultCode == null) {
            throw Util.unexpectedNull("resultCode", "resultCode", reader)
          }
        }
        1 -> {
          action = actionAdapter.fromJson(reader)
          if (action == null) {
            throw Util.unexpectedNull("action", "action", reader)
          }
        }
      }
    }
    reader.endObject()
    return ApiErrorDTO.ClientSecretData(
        resultCode = resultCode ?: throw Util.missingProperty("resultCode", "resultCode", reader),
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  override fun toJson(writer: JsonWriter, data: ApiErrorDTO.ClientSecretData?) {
    // A null value is rejected rather than written as JSON null; callers that need null output
    // must use a nullSafe wrapper, as the message says.
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultCode")
    stringAdapter.toJson(writer, data.resultCode)
    writer.name("action")
    actionAdapter.toJson(writer, data.action)
    writer.endObject()
  }
}
