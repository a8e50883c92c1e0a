/*
 * Converts PreauthPaymentData to and from a JSON object of four optional fields, reading the key
 * paymentProvider into the property paymentProviderString. fromJson records in a bit mask which
 * keys appeared. When all four appeared it builds the object with the plain constructor. Otherwise
 * it uses a reflectively found constructor that takes the mask, so absent fields get their
 * parameter defaults; that constructor is looked up once and cached.
 */
package com.aldenor.shell.network.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class ApiErrorDTO_PreauthPaymentDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiErrorDTO.PreauthPaymentData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentProvider",
      "clientSecret", "clientSecretData", "paymentId")

  /**
   * One nullable string adapter serves all three string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "paymentProviderString")

  private val nullableClientSecretDataAdapter: JsonAdapter<ApiErrorDTO.ClientSecretData?> =
      moshi.adapter(ApiErrorDTO.ClientSecretData::class.java, emptySet(), "clientSecretData")

  @Volatile
  private var constructorRef: Constructor<ApiErrorDTO.PreauthPaymentData>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ApiErrorDTO.PreauthPaymentData")
          .append(')')
    }

  override fun fromJson(reader: JsonReader): ApiErrorDTO.PreauthPaymentData {
    var paymentProviderString: String? = null
    var clientSecret: String? = null
    var clientSecretData: ApiErrorDTO.ClientSecretData? = null
    var paymentId: String? = null
    // All bits start set, and each key read clears its own bit: bit 0 is paymentProvider, bit 1
    // clientSecret, bit 2 clientSecretData and bit 3 paymentId.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        paymentProviderString = nullableStringAdapter.fromJson(reader)
        // The bit is cleared even when the value is JSON null, so an explicit null is passed on
        // instead of the parameter default.
        mask0 = mask0 and 0xfffffffe.toInt()
      }
      1 -> {
        clientSecret = nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffffd.toInt()
      }
      2 -> {
        clientSecretData = nullableClientSecretDataAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffffb.toInt()
      }
      3 -> {
        paymentId = nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffff7.toInt()
      }
      else -> continue
      }
    }
    reader.endObject()
    // If only the low four bits are cleared, every key was present, so no defaults are needed.
    if (mask0 == 0xfffffff0.toInt()) {
      return ApiErrorDTO.PreauthPaymentData(
          paymentProviderString = paymentProviderString,
          clientSecret = clientSecret,
          clientSecretData = clientSecretData,
          paymentId = paymentId,
        )
    }
    // At worst two threads both look the constructor up, and one result overwrites the other.
    val localConstructor: Constructor<ApiErrorDTO.PreauthPaymentData> =
        this.constructorRef ?: ApiErrorDTO.PreauthPaymentData::class.java.getDeclaredConstructor(
            String::class.java, String::class.java,
            ApiErrorDTO.ClientSecretData::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // Set mask bits mark absent keys: with only paymentId in the JSON, mask0 is 0xfffffff7, so the
    // first three parameters take their defaults.
    return localConstructor.newInstance(
        paymentProviderString,
        clientSecret,
        clientSecretData,
        paymentId,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, data: ApiErrorDTO.PreauthPaymentData?) {
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentProvider")
    nullableStringAdapter.toJson(writer, data.paymentProviderString)
    writer.name("clientSecret")
    nullableStringAdapter.toJson(writer, data.clientSecret)
    writer.name("clientSecretData")
    nullableClientSecretDataAdapter.toJson(writer, data.clientSecretData)
    writer.name("paymentId")
    nullableStringAdapter.toJson(writer, data.paymentId)
    writer.endObject()
  }
}
