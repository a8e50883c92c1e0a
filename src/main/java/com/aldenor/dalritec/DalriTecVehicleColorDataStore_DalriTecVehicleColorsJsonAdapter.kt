/*
 * Converts DalriTecVehicleColors to and from a JSON object with the fields groupId and
 * vehiclesWithColor. Each field's value goes through an adapter taken from Moshi at construction.
 * Reading accepts fields in any order, skips unknown names, and rejects fields that are null or
 * absent. Writing emits both fields in a fixed order.
 */
package com.aldenor.dalritec

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DalriTecVehicleColorDataStore_DalriTecVehicleColorsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DalriTecVehicleColorDataStore.DalriTecVehicleColors>() {
  /**
   * The indices here match the branches in fromJson: 0 is groupId and 1 is vehiclesWithColor.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupId", "vehiclesWithColor")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "groupId")

  /**
   * Int's boxed class is used because type arguments of the parameterized Map type must be
   * reference types.
   */
  private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Int::class.javaObjectType), emptySet(), "vehiclesWithColor")

  override fun toString(): String = buildString(75) {
      append("GeneratedJsonAdapter(").append("DalriTecVehicleColorDataStore.DalriTecVehicleColors").append(')')
    }

  override fun fromJson(reader: JsonReader): DalriTecVehicleColorDataStore.DalriTecVehicleColors {
    var groupId: String? = null
    var vehiclesWithColor: Map<String, Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws here, while an absent field is caught only after the loop;
        // if a field repeats, the last value read wins.
        0 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
            "groupId", reader)
        1 -> vehiclesWithColor = mapOfStringIntAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("vehiclesWithColor", "vehiclesWithColor", reader)
      }
    }
    reader.endObject()
    return DalriTecVehicleColorDataStore.DalriTecVehicleColors(
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
        vehiclesWithColor = vehiclesWithColor ?: throw Util.missingProperty("vehiclesWithColor",
            "vehiclesWithColor", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: DalriTecVehicleColorDataStore.DalriTecVehicleColors?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupId")
    stringAdapter.toJson(writer, value.groupId)
    writer.name("vehiclesWithColor")
    mapOfStringIntAdapter.toJson(writer,
        value.vehiclesWithColor)
    writer.endObject()
  }
}
