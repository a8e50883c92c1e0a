/*
 * Reads and writes the Attributes object of a top-up article. Each field goes to an adapter taken
 * from the Moshi instance, including nested PriceGross objects, Joda DateTime values and a list of
 * Fund objects. fromJson fills one nullable local per key in whatever order the keys arrive and
 * skips unknown keys. After the closing brace it checks that every field except validUntil was
 * present. toJson writes all eight keys in a fixed order.
 */
package com.aldenor.walletbalance.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import org.joda.time.DateTime

class TopUpArticleDTO_AttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopUpArticleDTO.Attributes>() {

  /**
   * Each name's position is the index selectName returns, so case 0 is defaultTitle and case 7 is
   * isPopular. Reordering this list without also reordering the when branches would route values
   * into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("defaultTitle",
      "localizeKey", "priceGross", "vatPercent", "validFrom", "validUntil", "funds", "isPopular")

  /**
   * One String adapter serves defaultTitle, localizeKey and vatPercent. The name passed here only
   * labels the adapter, so all three strings are read the same way.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "defaultTitle")

  private val priceGrossAdapter: JsonAdapter<TopUpArticleDTO.Attributes.PriceGross> =
      moshi.adapter(TopUpArticleDTO.Attributes.PriceGross::class.java, emptySet(), "priceGross")

  private val validFromAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "validFrom")

  /**
   * validUntil has its own DateTime adapter, and it is the only field whose read result is not
   * null-checked.
   */
  private val validUntilAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "validUntil")

  /**
   * Building the parameterized List<Fund> type lets Moshi resolve an adapter for the element type,
   * so each list entry is parsed as a Fund object.
   */
  private val fundsAdapter: JsonAdapter<List<TopUpArticleDTO.Attributes.Fund>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TopUpArticleDTO.Attributes.Fund::class.java), emptySet(), "funds")

  private val isPopularAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isPopular")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TopUpArticleDTO.Attributes").append(')') }

  override fun fromJson(reader: JsonReader): TopUpArticleDTO.Attributes {
    reader.beginObject()
    var defaultTitle: String? = null
    var localizeKey: String? = null
    var priceGross: TopUpArticleDTO.Attributes.PriceGross? = null
    var vatPercent: String? = null
    var validFrom: DateTime? = null
    var validUntil: DateTime? = null
    var funds: List<TopUpArticleDTO.Attributes.Fund>? = null
    var isPopular: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> defaultTitle = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("defaultTitle", "defaultTitle", reader)
        1 -> localizeKey = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("localizeKey", "localizeKey", reader)
        2 -> priceGross = priceGrossAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("priceGross", "priceGross", reader)
        3 -> vatPercent = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("vatPercent", "vatPercent", reader)
        4 -> validFrom = validFromAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("validFrom", "validFrom", reader)
        // A JSON null or a missing key both leave validUntil null, for example for an article with
        // no end date. Every other field throws in either case.
        5 -> validUntil = validUntilAdapter.fromJson(reader)
        6 -> funds = fundsAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("funds", "funds", reader)
        7 -> isPopular = isPopularAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("isPopular", "isPopular", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject, so a missing key such as funds is reported
    // once the whole object has been read.
    return TopUpArticleDTO.Attributes(
        defaultTitle = defaultTitle ?: throw Util.missingProperty("defaultTitle", "defaultTitle",
            reader),
        localizeKey = localizeKey ?: throw Util.missingProperty("localizeKey", "localizeKey",
            reader),
        priceGross = priceGross ?: throw Util.missingProperty("priceGross", "priceGross", reader),
        vatPercent = vatPercent ?: throw Util.missingProperty("vatPercent", "vatPercent", reader),
        validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader),
        validUntil = validUntil,
        funds = funds ?: throw Util.missingProperty("funds", "funds", reader),
        isPopular = isPopular ?: throw Util.missingProperty("isPopular", "isPopular", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TopUpArticleDTO.Attributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("defaultTitle")
    stringAdapter.toJson(writer, value_.defaultTitle)
    writer.name("localizeKey")
    stringAdapter.toJson(writer, value_.localizeKey)
    writer.name("priceGross")
    priceGrossAdapter.toJson(writer, value_.priceGross)
    writer.name("vatPercent")
    stringAdapter.toJson(writer, value_.vatPercent)
    writer.name("validFrom")
    validFromAdapter.toJson(writer, value_.validFrom)
    writer.name("validUntil")
    // validUntil is written even when it is null, so the key always appears, holding whatever the
    // DateTime adapter emits for that value.
    validUntilAdapter.toJson(writer, value_.validUntil)
    writer.name("funds")
    fundsAdapter.toJson(writer, value_.funds)
    writer.name("isPopular")
    isPopularAdapter.toJson(writer, value_.isPopular)
    writer.endObject()
  }
}
