/*
 * Converts AppProblemReport to and from a JSON object with the keys damageCodes and comment.
 * fromJson matches each key against the options table, hands the value to the list or string
 * adapter, and skips unknown keys. A bitmask records whether comment was read. If it was, the
 * primary constructor is called directly; if not, a cached reflective constructor applies the
 * class's default for comment. toJson writes both fields in a fixed order and rejects a null
 * report.
 */
package com.aldenor.legacy.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppProblemReportJsonAdapter(moshi: Moshi) : JsonAdapter<AppProblemReport>() {
  /**
   * The index order matches the when branches in fromJson: 0 is damageCodes and 1 is comment.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("damageCodes", "comment")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "damageCodes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "comment")

  @Volatile
  private var constructorRef: Constructor<AppProblemReport>? = null

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("AppProblemReport").append(')')
  }

  override
  fun fromJson(reader: JsonReader): AppProblemReport {
    var damageCodes: List<String>? = null
    var comment: String? = null
    // Each set bit marks a defaultable parameter that was not supplied; bit 1 (value 2) stands for
    // comment.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here. An absent key instead leaves the variable null and
          // is reported as missing after the loop.
          damageCodes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "damageCodes", "damageCodes", reader)
        }
        1 -> {
          comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
              "comment", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bit 1 cleared is -3, meaning comment was present, so no default is needed.
    return if (mask0 == -3) {
      AppProblemReport(
          damageCodes = damageCodes ?: throw Util.missingProperty("damageCodes", "damageCodes",
              reader),
          comment = comment!!
      )
    } else {
      // The synthetic constructor takes the mask, so comment gets its declared default while bit 1
      // stays set; the lookup is stored in constructorRef and reused.
      val localConstructor: Constructor<AppProblemReport>? = this.constructorRef
      val tmpConstructor = localConstructor ?: AppProblemReport::class.java.getDeclaredConstructor(
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      tmpConstructor.newInstance(
          damageCodes ?: throw Util.missingProperty("damageCodes", "damageCodes", reader),
          comment,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override
  fun toJson(writer: JsonWriter, value_: AppProblemReport?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("damageCodes")
    listOfStringAdapter.toJson(writer, value_.damageCodes)
    writer.name("comment")
    stringAdapter.toJson(writer, value_.comment)
    writer.endObject()
  }
}
