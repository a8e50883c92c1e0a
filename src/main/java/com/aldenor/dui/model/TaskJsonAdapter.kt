/*
 * Moshi adapter mapping Task to and from a JSON object with "time" and "angle" keys, both parsed
 * by one shared Int adapter. fromJson clears one mask bit per key it sees. When both keys appear
 * it builds Task directly; otherwise it goes through the cached synthetic defaults constructor
 * found by reflection.
 */
package com.aldenor.dui.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class TaskJsonAdapter(moshi: Moshi) : JsonAdapter<Task>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time", "angle")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "durationInSeconds")

  @Volatile
  private var constructorRef: Constructor<Task>? = null

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Task").append(')')
  }

  public override fun fromJson(reader: JsonReader): Task {
    // Each cleared bit marks a defaulted parameter that was read from the JSON
    var mask0 = -1
    // Seeded with 0, not null, so the primitive int arguments passed to the reflective constructor
    // are never null when a key is missing.
    var durationInSeconds0: Int? = 0
    var correctAngleInDegrees0: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws rather than using the default 0.
          durationInSeconds0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "durationInSeconds", "time", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          correctAngleInDegrees0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "correctAngleInDegrees", "angle", reader)
          // Bit 1 tracks angle: with both keys the mask goes -1 to -2 to -4, which is 0xfffffffc.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"angle":90} leaves the mask at -3, so this test fails and the defaults constructor
    // supplies time 0.
    return if (mask0 == 0xfffffffc.toInt()) {
      Task(
          durationInSeconds = durationInSeconds0!!,
          correctAngleInDegrees = correctAngleInDegrees0!!
      )
    } else {
      val localConstructor: Constructor<Task>? = this.constructorRef ?:
          Task::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the lookup order: two ints, the mask, then null for the marker.
      localConstructor!!.newInstance(
          durationInSeconds0,
          correctAngleInDegrees0,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Task?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    // Both keys are always written, so output read back takes the direct-constructor path.
    intAdapter.toJson(writer, value_.durationInSeconds)
    writer.name("angle")
    intAdapter.toJson(writer, value_.correctAngleInDegrees)
    writer.endObject()
  }
}
