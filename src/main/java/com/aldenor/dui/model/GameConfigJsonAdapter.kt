/*
 * Moshi adapter that reads and writes GameConfig as a JSON object with one "tasks" key, handing
 * list elements to the Task adapter obtained from Moshi. fromJson records in a bitmask which
 * constructor parameters it read. If all were read it calls the normal constructor; otherwise it
 * calls the synthetic defaults constructor through reflection, cached in constructorRef.
 */
package com.aldenor.dui.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class GameConfigJsonAdapter(moshi: Moshi) : JsonAdapter<GameConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tasks")

  private val listOfTaskAdapter: JsonAdapter<List<Task>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, Task::class.java),
      emptySet(), "tasks")

  @Volatile
  private var constructorRef: Constructor<GameConfig>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GameConfig").append(')')
  }

  public override fun fromJson(reader: JsonReader): GameConfig {
    // Each cleared bit marks a defaulted parameter that was read from the JSON
    var mask0 = -1
    var tasks0: List<Task>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for tasks throws instead of falling back to the default list.
          tasks0 = listOfTaskAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tasks", "tasks",
              reader)
          // Clearing bit 0 turns -1 into -2, recording that tasks was present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask is -2 only when the tasks key appeared; a missing key leaves -1 and takes the
    // defaults path, which fills the empty list.
    return if (mask0 == 0xfffffffe.toInt()) {
      GameConfig(
          tasks = tasks0 as List<Task>
      )
    } else {
      val localConstructor: Constructor<GameConfig>? = this.constructorRef ?:
          GameConfig::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // tasks0 is null here but ignored because bit 0 is still set; the trailing null fills the
      // constructor marker parameter.
      localConstructor!!.newInstance(
          tasks0,
          mask0,
          null
      )
    }
  }

  /**
   * The tasks key is always written, even for an empty list, so reading the output back takes the
   * direct-constructor path.
   */
  public override fun toJson(writer: JsonWriter, value_: GameConfig?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tasks")
    listOfTaskAdapter.toJson(writer, value_.tasks)
    writer.endObject()
  }
}
