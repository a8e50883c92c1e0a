/*
 * Reads and writes QrScannerPriceCommunicationData as a JSON object with the keys unlock,
 * perMinute and currency, all through one shared String adapter. fromJson reads the values and
 * records in a bit mask which keys appeared. When all three appeared it calls the plain
 * constructor; otherwise it calls the reflective defaults constructor, so absent keys keep their
 * declared defaults. That constructor is looked up once and cached in a volatile field, and toJson
 * always writes the three keys in the same order.
 */
package com.aldenor.qrscanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.qrscanner.FeatureFlags.QrScannerPriceCommunication.QrScannerPriceCommunicationData
import java.lang.reflect.Constructor

/**
 * ```
 * {
 *   "unlock": "",
 *   "perMinute": "",
 *   "currency": ""
 * }
 * ```
 */
class FeatureFlags_QrScannerPriceCommunication_QrScannerPriceCommunicationDataJsonAdapter(
   moshi: Moshi
) : JsonAdapter<QrScannerPriceCommunicationData>() {
   /**
    * Filled lazily by the first read that misses a key; volatile so other threads see the stored
    * Constructor.
    */
   @Volatile
   private var constructorRef: Constructor<QrScannerPriceCommunicationData>? = null

   /**
    * Each name's position is the index selectName returns, so this order must match the when
    * branches in fromJson; unknown names give -1.
    */
   @JvmField
   val options: JsonReader.Options = JsonReader.Options.of(
      // 0
      "unlock",
      // 1
      "perMinute",
      // 2
      "currency"
   )

   @JvmField
   val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "unlock")

   override fun fromJson(reader: JsonReader): QrScannerPriceCommunicationData {
      var unlock: String? = null
      var perMinute: String? = null
      var currency: String? = null
      // A cleared bit marks a property read from JSON; set bits take the constructor default.
      var mask0 = -1

      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> {
               // An explicit JSON null fails here instead of taking the default, because the
               // property is non-null.
               unlock = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull(
                     "unlock", "unlock", reader
                  )
               // Clears bit 0 (value 1): if only unlock is read, mask0 goes from -1 to -2.
               mask0 = mask0 and 1.inv()
            }

            1 -> {
               perMinute = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull(
                     "perMinute", "perMinute", reader
                  )
               mask0 = mask0 and 2.inv()
            }

            2 -> {
               currency = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull(
                     "currency", "currency", reader
                  )
               mask0 = mask0 and 4.inv()
            }

            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()

      // -8 is -1 with the three low bits cleared, so every key was read and none of the casts
      // below can meet a null.
      if (mask0 == -8) {
         return QrScannerPriceCommunicationData(
            unlock = unlock as String,
            perMinute = perMinute as String,
            currency = currency as String
         )
      }
      // The synthetic constructor takes the three values, the mask and a marker; a set bit selects
      // that parameter's default, e.g. mask0 -2 keeps unlock and defaults perMinute and currency.
      val localConstructor = this.constructorRef
         ?: QrScannerPriceCommunicationData::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }
      return localConstructor.newInstance(unlock, perMinute, currency, mask0, null)
   }

   override fun toJson(
      writer: JsonWriter, value: QrScannerPriceCommunicationData?
   ) {
      // A nullable value has to go through a nullSafe wrapper.
      if (value == null) {
         throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
         )
      }

      writer.beginObject()
      writer.name("unlock")
      stringAdapter.toJson(writer, value.unlock)

      writer.name("perMinute")
      stringAdapter.toJson(writer, value.perMinute)

      writer.name("currency")
      stringAdapter.toJson(writer, value.currency)

      writer.endObject()
   }

   override fun toString(): String {
      val path = "FeatureFlags.QrScannerPriceCommunication.QrScannerPriceCommunicationData"
      return buildString(94) {
         append("GeneratedJsonAdapter(").append(path).append(')')
      }
   }
}
