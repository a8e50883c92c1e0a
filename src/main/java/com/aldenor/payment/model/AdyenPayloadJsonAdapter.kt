/*
 * Converts AdyenPayload to and from a JSON object. fromJson reads keys in any order and matches
 * them to indexes through options. It hands nested objects to the payment-method and browser
 * adapters and builds the payload only after the object closes. toJson writes all six keys in a
 * fixed order. The three required strings share one non-null string adapter, while deviceId has
 * its own nullable one.
 */
package com.aldenor.payment.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [AdyenPayload].
 */
public class AdyenPayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdyenPayload>() {
  /**
   * The order of these names fixes the index that selectName returns and that each when branch in
   * fromJson matches, so reordering one means reordering the other.
   */
  public val options: JsonReader.Options =
      JsonReader.Options.of(
          "paymentMethod",
          "browserInfo",
          "threeDS2SdkVersion",
          "channel",
          "returnUrl",
          "deviceId",
      )

  public val paymentMethodAdapter: JsonAdapter<AdyenPaymentMethod> =
      moshi.adapter(AdyenPaymentMethod::class.java, emptySet(), "paymentMethod")

  public val browserInfoAdapter: JsonAdapter<BrowserInfo> =
      moshi.adapter(BrowserInfo::class.java, emptySet(), "browserInfo")

  /**
   * Serves threeDS2SdkVersion, channel and returnUrl alike, though it is requested under the first
   * of those names only.
   */
  public val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "threeDS2SdkVersion")

  /**
   * Typed String? so that a JSON null is kept for deviceId instead of being rejected as it is for
   * the required fields.
   */
  public val deviceIdAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "deviceId")

  public override fun fromJson(reader: JsonReader): AdyenPayload {
    reader.beginObject()
    // Each local starts as null so the end of fromJson can tell an absent key from a present one;
    // a repeated key simply overwrites the earlier value.
    var paymentMethod: AdyenPaymentMethod? = null
    var browserInfo: BrowserInfo? = null
    var threeDS2SdkVersion: String? = null
    var channel: String? = null
    var returnUrl: String? = null
    var deviceId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here at once with unexpectedNull, before the
        // later missing-property checks are reached.
        0 -> paymentMethod = paymentMethodAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
        1 -> browserInfo = browserInfoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("browserInfo", "browserInfo", reader)
        2 -> threeDS2SdkVersion = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("threeDS2SdkVersion", "threeDS2SdkVersion", reader)
        3 -> channel = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("channel", "channel", reader)
        4 -> returnUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("returnUrl", "returnUrl", reader)
        // deviceId has no check, so an absent key and an explicit null both leave it null.
        5 -> deviceId = deviceIdAdapter.fromJson(reader)
        -1 -> {
          // Keys that are not in options come back as -1 and are skipped together with their
          // values, so extra input fields don't stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object must close properly before any field is checked, so truncated input fails here
    // first.
    reader.endObject()
    // A required local that is still null was never present in the input. For example, an object
    // with only paymentMethod and browserInfo fails on threeDS2SdkVersion, the next field checked.
    return AdyenPayload(
        paymentMethod = paymentMethod ?:
        throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
        browserInfo = browserInfo ?:
        throw Util.missingProperty("browserInfo", "browserInfo", reader),
        threeDS2SdkVersion = threeDS2SdkVersion ?:
        throw Util.missingProperty("threeDS2SdkVersion", "threeDS2SdkVersion", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        returnUrl = returnUrl ?:
        throw Util.missingProperty("returnUrl", "returnUrl", reader),
        deviceId = deviceId,
    )
  }

  public override fun toJson(writer: JsonWriter, value: AdyenPayload?) {
    // This adapter cannot write a null payload; a nullable use needs the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order. deviceId goes to its adapter even when null, and
    // whether its key then appears depends on the writer's null setting.
    writer.beginObject()
    writer.name("paymentMethod")
    paymentMethodAdapter.toJson(writer, value.paymentMethod)
    writer.name("browserInfo")
    browserInfoAdapter.toJson(writer, value.browserInfo)
    writer.name("threeDS2SdkVersion")
    stringAdapter.toJson(writer, value.threeDS2SdkVersion)
    writer.name("channel")
    stringAdapter.toJson(writer, value.channel)
    writer.name("returnUrl")
    stringAdapter.toJson(writer, value.returnUrl)
    writer.name("deviceId")
    deviceIdAdapter.toJson(writer, value.deviceId)
    writer.endObject()
  }

  /**
   * Capacity 34 is the exact text length: 21 for the prefix, 12 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("AdyenPayload").append(')')
  }
}
