package com.aldenor.valmetro.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShopConfigDTO_AttributesJsonAdapter(moshi: Moshi) : JsonAdapter<ShopConfigDTO.Attributes>() {
   @JvmField
   val options: JsonReader.Options = JsonReader.Options.of("prepaidPackagesToc")

   /**
    * Built from a parameterised Map<String, Any> type, because a plain class literal cannot carry
    * the type arguments.
    */
   @JvmField
   val prepaidPackagesTocAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(
         Types.newParameterizedType(
            Map::class.java, String::class.java, Any::class.java
         ), emptySet(), "prepaidPackagesToc"
      )

   override fun fromJson(reader: JsonReader): ShopConfigDTO.Attributes {
      var prepaidPackagesToc: Map<String, Any>? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            0 -> prepaidPackagesToc =
                  this.prepaidPackagesTocAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                           "prepaidPackagesToc", "prepaidPackagesToc", reader
                        )

            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      return ShopConfigDTO.Attributes(
         prepaidPackagesToc = prepaidPackagesToc ?: throw Util.missingProperty(
            "prepaidPackagesToc", "prepaidPackagesToc", reader
         )
      )
   }

   override fun toJson(writer: JsonWriter, attributes: ShopConfigDTO.Attributes?) {
      if (attributes == null) {
         throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
         )
      }
      writer.beginObject()
      writer.name("prepaidPackagesToc")
      this.prepaidPackagesTocAdapter.toJson(writer, attributes.prepaidPackagesToc)
      writer.endObject()
   }

   override fun toString(): String {
      return buildString(46) {
         append("GeneratedJsonAdapter(").append("ShopConfigDTO.Attributes").append(')')
      }
   }
}
