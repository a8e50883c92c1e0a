/*
 * Converts JSON objects with the keys zoneId, languages and notificationCode to and from
 * CityIsBackToOperationalNotificationSubscriptionDTO. Each value goes through its own adapter,
 * which is taken from the Moshi instance at construction. fromJson records in a bit mask whether
 * notificationCode was present. The mask then picks either the plain constructor or a reflective
 * constructor that fills in defaults, and that constructor is cached in constructorRef. toJson
 * writes all three keys in a fixed order.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [CityIsBackToOperationalNotificationSubscriptionDTO].
 */
class CityIsBackToOperationalNotificationSubscriptionDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CityIsBackToOperationalNotificationSubscriptionDTO>() {
  /**
   * selectName returns 0, 1 or 2 in this name order, which the when branches in fromJson rely on,
   * and -1 for any name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId", "languages",
        "notificationCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "languages")

  private val notificationCodeDTOAdapter: JsonAdapter<NotificationCodeDTO> =
      moshi.adapter(NotificationCodeDTO::class.java, emptySet(), "notificationCode")

  /**
   * Volatile so a constructor found on one thread is seen by others; threads that race may each do
   * the lookup, and the last write stays.
   */
  @Volatile
  private var constructorRef: Constructor<CityIsBackToOperationalNotificationSubscriptionDTO>? = null

  override fun toString(): String =
      buildString(72) {    append("GeneratedJsonAdapter(").append("CityIsBackToOperationalNotificationSubscriptionDTO").append(')') }


  override fun fromJson(reader: JsonReader): CityIsBackToOperationalNotificationSubscriptionDTO {
    var zoneId: String? = null
    var languages: List<String>? = null
    var notificationCode: NotificationCodeDTO? = null
    // Starts with every bit set. Only bit 2 (value 4) is ever cleared, when notificationCode is
    // read, so a present key gives 0xfffffffb and an absent one leaves -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any known key throws at once, while a repeated key simply overwrites the
        // earlier value.
        0 -> zoneId = stringAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
        1 -> languages = listOfStringAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("languages", "languages", reader)
        2 -> {
          notificationCode = notificationCodeDTOAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("notificationCode", "notificationCode", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The cast cannot fail here, because bit 2 is cleared only after a non-null notificationCode
    // was stored.
    if (mask0 == 0xfffffffb.toInt()) {
      return CityIsBackToOperationalNotificationSubscriptionDTO(
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          languages = languages ?: throw Util.missingProperty("languages", "languages", reader),
          notificationCode = notificationCode as NotificationCodeDTO
      )
    } else {
      // Parameters are the three properties, the int mask and the marker type; a mask with bit 2
      // still set makes this constructor use notificationCode's default value.
      val localConstructor = constructorRef ?: CityIsBackToOperationalNotificationSubscriptionDTO::
          class.java.getDeclaredConstructor(String::class.java, List::class.java,
          NotificationCodeDTO::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      return localConstructor.newInstance(
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          languages ?: throw Util.missingProperty("languages", "languages", reader),
          notificationCode,
          mask0,
          null
      )
    }
  }


  override fun toJson(writer: JsonWriter, value_: CityIsBackToOperationalNotificationSubscriptionDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("languages")
    listOfStringAdapter.toJson(writer, value_.languages)
    writer.name("notificationCode")
    notificationCodeDTOAdapter.toJson(writer, value_.notificationCode)
    writer.endObject()
  }
}
