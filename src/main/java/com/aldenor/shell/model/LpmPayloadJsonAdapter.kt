/*
 * Converts an LpmPayload to and from a JSON object with seven named properties, passing each value
 * to a Moshi adapter that is looked up once at construction. Reading matches each name against a
 * fixed option list and keeps values in local variables, so properties may arrive in any order.
 * The payload is built only after the whole object has been read. Writing always emits all seven
 * names in one fixed order. Every property except deviceId is required and must not be null.
 */
package com.aldenor.shell.model

import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LpmPayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LpmPayload?>() {
  /**
   * The position of each name in this list is the index that selectName returns and that the when
   * in fromJson switches on, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "paymentMethod",
      "channel",
      "returnUrl",
      "amount",
      "threeDS2SdkVersion",
      "shopperLocale",
      "deviceId",
      )

  private val paymentMethodDetailsAdapter: JsonAdapter<PaymentMethodDetails> =
      moshi.adapter(PaymentMethodDetails::class.java, emptySet(), "paymentMethod")

  /**
   * Shared by the four required string properties: channel, returnUrl, threeDS2SdkVersion and
   * shopperLocale.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "channel")

  private val tokenizationAmountAdapter: JsonAdapter<TokenizationAmount> =
      moshi.adapter(TokenizationAmount::class.java, emptySet(), "amount")

  /**
   * Used only for deviceId, the one property that accepts an explicit JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deviceId")

  override fun toString(): String = StringBuilder(32).append("GeneratedJsonAdapter(").append("LpmPayload").append(')').toString()

  override fun fromJson(reader: JsonReader): LpmPayload? {
    reader.beginObject()

    var paymentMethod: PaymentMethodDetails? = null
    var channel: String? = null
    var returnUrl: String? = null
    var amount: TokenizationAmount? = null
    var threeDS2SdkVersion: String? = null
    var shopperLocale: String? = null
    var deviceId: String? = null
    while (reader.hasNext()) {
      // A result of -1 means the name matched no option; both the name and its value are skipped,
      // so unknown properties are ignored rather than rejected.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required property throws at once, naming the property and
          // the reader's current path.
          paymentMethod = paymentMethodDetailsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
        }
        1 -> {
          channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
              "channel", reader)
        }
        2 -> {
          returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("returnUrl",
              "returnUrl", reader)
        }
        3 -> {
          amount = tokenizationAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
              "amount", reader)
        }
        4 -> {
          threeDS2SdkVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threeDS2SdkVersion",
              "threeDS2SdkVersion", reader)
        }
        5 -> {
          shopperLocale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopperLocale",
              "shopperLocale", reader)
        }
        6 -> {
          // deviceId stays null both when it is absent and when it is given as null.
          deviceId = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Required properties missing from the object throw here, after the whole object has been
    // consumed; if a name repeats, the last value read wins.
    return LpmPayload(
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        returnUrl = returnUrl ?: throw Util.missingProperty("returnUrl", "returnUrl", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        threeDS2SdkVersion = threeDS2SdkVersion ?: throw Util.missingProperty("threeDS2SdkVersion",
            "threeDS2SdkVersion", reader),
        shopperLocale = shopperLocale ?: throw Util.missingProperty("shopperLocale", "shopperLocale", reader),
        deviceId = deviceId
    )
  }

  override fun toJson(writer: JsonWriter, value_: LpmPayload?) {
    // A null payload is rejected here; callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentMethod")
    paymentMethodDetailsAdapter.toJson(writer, value_.paymentMethod)
    writer.name("channel")
    stringAdapter.toJson(writer, value_.channel)
    writer.name("returnUrl")
    stringAdapter.toJson(writer, value_.returnUrl)
    writer.name("amount")
    tokenizationAmountAdapter.toJson(writer, value_.amount)
    writer.name("threeDS2SdkVersion")
    stringAdapter.toJson(writer, value_.threeDS2SdkVersion)
    writer.name("shopperLocale")
    stringAdapter.toJson(writer, value_.shopperLocale)
    writer.name("deviceId")
    // The deviceId name is always written; how a null value appears depends on the writer's
    // null-serialization setting.
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.endObject()
  }}
