/*
 * Reads and writes ShopConfigDTO as a JSON object with id and attributes, passing each value to an
 * adapter taken from the Moshi instance at construction. fromJson walks the object's names and
 * skips any it does not know. It builds the DTO only after endObject, so both keys must be present
 * and non-null, and Util errors carrying the reader's path are thrown otherwise. toJson writes
 * both fields in a fixed order and rejects a null value.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShopConfigDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ShopConfigDTO>() {
   /**
    * Index 0 is id and index 1 is attributes, matching the branches in fromJson.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")

   private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

   private val attributesAdapter: JsonAdapter<ShopConfigDTO.Attributes> =
      moshi.adapter(ShopConfigDTO.Attributes::class.java, emptySet(), "attributes")

   override fun fromJson(reader: JsonReader): ShopConfigDTO {
      var id: String? = null
      var attributes: ShopConfigDTO.Attributes? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            1 -> attributes = attributesAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("attributes", "attributes", reader)
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // A key absent from the JSON leaves its local null and fails here with missingProperty,
      // separate from the unexpectedNull thrown for an explicit null.
      return ShopConfigDTO(
         id = id ?: throw Util.missingProperty("id", "id", reader),
         attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
      )
   }

   override fun toJson(writer: JsonWriter, value: ShopConfigDTO?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      idAdapter.toJson(writer, value.id)
      writer.name("attributes")
      attributesAdapter.toJson(writer, value.attributes)
      writer.endObject()
   }

   override fun toString(): String {
      return buildString(35) {
         append("GeneratedJsonAdapter(").append("ShopConfigDTO").append(')')
      }
   }
}
