/*
 * Converts a PaymentDataPayload to and from a JSON object of eleven keys, where details is a
 * nested object read by its own adapter and the rest are strings. fromJson stores each key in a
 * local and records in mask0 which of four defaultable fields were present. It then calls the
 * primary constructor, or, when any of the four was absent, a defaults constructor found by
 * reflection and cached in constructorRef. channel and returnUrl are required and non-null, while
 * the other fields may be absent or null. The JSON key sdkId maps to the transitAppSecret property
 * in both directions.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrderRequestDTO_PaymentDataPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrderRequestDTO.PaymentDataPayload>() {
  /**
   * The order of names fixes the indices that selectName returns in fromJson. The keys
   * mobile_number and region_code differ from their property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("details", "channel", "returnUrl",
      "threeDS2SdkVersion", "phoneVendor", "phoneModel", "shopperIp", "deviceId", "mobile_number",
      "region_code", "sdkId")

  private val detailsAdapter: JsonAdapter<OrderRequestDTO.PaymentDataPayloadDetails?> =
      moshi.adapter<OrderRequestDTO.PaymentDataPayloadDetails?>(OrderRequestDTO.PaymentDataPayloadDetails::class.java,
      emptySet(), "details")

  /**
   * This adapter is used only for channel and returnUrl. A JSON null there makes fromJson return
   * null, which the caller turns into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "channel")

  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "threeDS2SdkVersion")

  @Volatile
  private var constructorRef: Constructor<OrderRequestDTO.PaymentDataPayload>? = null

  public override fun fromJson(reader: JsonReader): OrderRequestDTO.PaymentDataPayload {
    var details: OrderRequestDTO.PaymentDataPayloadDetails? = null
    var channel: String? = null
    var returnUrl: String? = null
    var threeDS2SdkVersion: String? = null
    var phoneVendor: String? = null
    var phoneModel: String? = null
    var shopperIp: String? = null
    var deviceId: String? = null
    var mobileNumber: String? = null
    var regionCode: String? = null
    var sdkId: String? = null
    // Starts with all bits set. Reading threeDS2SdkVersion, mobile_number, region_code or sdkId
    // clears bit 3, 8, 9 or 10, which is that parameter's position in the constructor. A bit still
    // set when passed to the defaults constructor makes it use the default for that position.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> details = detailsAdapter.fromJson(reader)
        1 -> {
          channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel",
              reader)
        }
        2 -> {
          returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("returnUrl",
              "returnUrl", reader)
        }
        3 -> {
          threeDS2SdkVersion = optionalStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> phoneVendor = optionalStringAdapter.fromJson(reader)
        5 -> phoneModel = optionalStringAdapter.fromJson(reader)
        6 -> shopperIp = optionalStringAdapter.fromJson(reader)
        7 -> deviceId = optionalStringAdapter.fromJson(reader)
        8 -> {
          mobileNumber = optionalStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          regionCode = optionalStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          sdkId = optionalStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff8f7 is -1 with exactly those four bits cleared, so this branch runs only when all
    // four keys appeared, even with null values. For example, if sdkId is absent, bit 10 stays
    // set, mask0 is 0xfffffcf7, and the reflective path fills in its default.
    return if (mask0 == 0xfffff8f7.toInt()) {
      // All parameters with default values were read, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      OrderRequestDTO.PaymentDataPayload(
          details = details,
          channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
          returnUrl = returnUrl ?: throw Util.missingProperty("returnUrl", "returnUrl", reader),
          threeDS2SdkVersion = threeDS2SdkVersion,
          phoneVendor = phoneVendor,
          phoneModel = phoneModel,
          shopperIp = shopperIp,
          deviceId = deviceId,
          mobileNumber = mobileNumber,
          regionCode = regionCode,
          transitAppSecret = sdkId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OrderRequestDTO.PaymentDataPayload> = this.constructorRef ?:
          OrderRequestDTO.PaymentDataPayload::class.java.getDeclaredConstructor(OrderRequestDTO.PaymentDataPayloadDetails::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the parameter list of the lookup: eleven values, mask0 as the Int,
      // and null for the marker. channel and returnUrl are checked before the call, so a missing
      // one still fails with missingProperty.
      localConstructor.newInstance(
          details,
          channel ?: throw Util.missingProperty("channel", "channel", reader),
          returnUrl ?: throw Util.missingProperty("returnUrl", "returnUrl", reader),
          threeDS2SdkVersion,
          phoneVendor,
          phoneModel,
          shopperIp,
          deviceId,
          mobileNumber,
          regionCode,
          sdkId,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all eleven keys in options order and sends transitAppSecret out under sdkId, so
   * fromJson can read it back.
   */
  public override fun toJson(writer: JsonWriter, value: OrderRequestDTO.PaymentDataPayload?) {
    if (value == null) {
      throw
          NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("details")
    detailsAdapter.toJson(writer, value.details)
    writer.name("channel")
    stringAdapter.toJson(writer, value.channel)
    writer.name("returnUrl")
    stringAdapter.toJson(writer, value.returnUrl)
    writer.name("threeDS2SdkVersion")
    optionalStringAdapter.toJson(writer, value.threeDS2SdkVersion)
    writer.name("phoneVendor")
    optionalStringAdapter.toJson(writer, value.phoneVendor)
    writer.name("phoneModel")
    optionalStringAdapter.toJson(writer, value.phoneModel)
    writer.name("shopperIp")
    optionalStringAdapter.toJson(writer, value.shopperIp)
    writer.name("deviceId")
    optionalStringAdapter.toJson(writer, value.deviceId)
    writer.name("mobile_number")
    optionalStringAdapter.toJson(writer, value.mobileNumber)
    writer.name("region_code")
    optionalStringAdapter.toJson(writer, value.regionCode)
    writer.name("sdkId")
    optionalStringAdapter.toJson(writer, value.transitAppSecret)
    writer.endObject()
  }

  /**
   * 56 is the exact length of the text: 21 for the prefix, 34 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("OrderRequestDTO.PaymentDataPayload").append(')')
    }
}
