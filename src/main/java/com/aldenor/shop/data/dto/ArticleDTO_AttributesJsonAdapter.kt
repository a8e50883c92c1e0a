/*
 * Converts the attributes object of an article between JSON and its Kotlin form, handling twenty
 * keys. Seven of them are required: articleType, defaultTitle, localizeKey, priceGross,
 * ridePackages, articlePromotions and isTopUp. Nested values go through per-type adapters built
 * once from the Moshi instance and reused for every call. fromJson first collects each key into a
 * nullable local and only then checks the required ones and builds the result. toJson writes all
 * twenty keys back in the same order as options.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.ArticleType
import com.aldenor.shell.model.PassTheme

class `ArticleDTO_AttributesJsonAdapter`(moshi: `Moshi`) :
      `JsonAdapter`<`ArticleDTO`.`Attributes`>() {
  /**
   * The position of each name here is the number selectName returns, so the branches in fromJson
   * depend on this order. Inserting a name in the middle shifts every later index, for example
   * isTopUp from 15, and each when branch from that point on must be renumbered to match.
   */
  private val options: `JsonReader`.`Options` = `JsonReader`.`Options`.of("articleType",
      "defaultTitle",
      "localizeKey", "priceGross", "subscription", "ridePackages", "articlePromotions",
      "userSegmentations", "tenderName", "tenderLabel", "tenderLogo", "tenderMetadata",
      "matchingName", "matchingDefaultTitle", "matchingLocalizeKey", "isTopUp", "tags",
      "costSavings", "theme", "descriptionLocalizeKey")

  private val articleTypeAdapter: `JsonAdapter`<`ArticleType`> =
      moshi.adapter(`ArticleType`::class.java, emptySet(), "articleType")

  /**
   * One non-null string adapter serves both defaultTitle and localizeKey, since both are required
   * strings.
   */
  private val stringAdapter: `JsonAdapter`<String> = moshi.adapter(String::class.java, emptySet(),
      "defaultTitle")

  private val priceGrossAdapter: `JsonAdapter`<`ArticleDTO`.`Attributes`.`PriceGross`> =
      moshi.adapter(`ArticleDTO`.`Attributes`.`PriceGross`::class.java, emptySet(), "priceGross")

  private val subscriptionAdapter: `JsonAdapter`<`ArticleDTO`.`Attributes`.`Subscription`?> =
      moshi.adapter(`ArticleDTO`.`Attributes`.`Subscription`::class.java, emptySet(), "subscription")

  private val ridePackagesAdapter: `JsonAdapter`<List<`ArticleDTO`.`Attributes`.`RidePackage`>> =
      moshi.adapter(`Types`.newParameterizedType(List::class.java, `ArticleDTO`.`Attributes`.`RidePackage`::class.java),
          emptySet(), "ridePackages")

  private val articlePromotionsAdapter:
      `JsonAdapter`<List<`ArticleDTO`.`Attributes`.`ArticlePromotion`>> =
      moshi.adapter(`Types`.newParameterizedType(List::class.java,
          `ArticleDTO`.`Attributes`.`ArticlePromotion`::class.java), emptySet(),
          "articlePromotions")

  private val userSegmentationsAdapter:
      `JsonAdapter`<List<`ArticleDTO`.`Attributes`.`UserSegmentation`>?> =
      moshi.adapter(`Types`.newParameterizedType(List::class.java, `ArticleDTO`.`Attributes`.`UserSegmentation`::class.java),
          emptySet(), "userSegmentations")

  /**
   * Shared by all seven optional string keys: the three tender strings, the three matching strings
   * and descriptionLocalizeKey.
   */
  private val nullableStringAdapter: `JsonAdapter`<String?> = moshi.adapter(String::class.java,
      emptySet(), "tenderName")

  private val tenderMetadataAdapter: `JsonAdapter`<`ArticleDTO`.`Attributes`.`TenderMetadata`?> =
      moshi.adapter(`ArticleDTO`.`Attributes`.`TenderMetadata`::class.java, emptySet(),
      "tenderMetadata")

  private val booleanAdapter: `JsonAdapter`<Boolean> = moshi.adapter(Boolean::class
      .java, emptySet(), "isTopUp")

  private val tagsAdapter: `JsonAdapter`<List<`ArticleDTO`.`Attributes`.`ArticleTag`>?> =
      moshi.adapter(`Types`.newParameterizedType(List::class.java, `ArticleDTO`.`Attributes`.`ArticleTag`::class.java),
      emptySet(), "tags")

  private val costSavingsAdapter: `JsonAdapter`<`ArticleDTO`.`Attributes`.`CostSaving`?> =
      moshi.adapter(`ArticleDTO`.`Attributes`.`CostSaving`::class.java, emptySet(), "costSavings")

  private val themeAdapter: `JsonAdapter`<`PassTheme`?> = moshi.adapter(`PassTheme`::class.java,
      emptySet(), "theme")

  override fun `fromJson`(reader: `JsonReader`): `ArticleDTO`.`Attributes` {
    reader.beginObject()

    // Each local starts as null, meaning the key has not been seen yet. For the required keys this
    // lets the checks after the loop tell an absent key apart from one that was read.
    var articleType: `ArticleType`? = null
    var defaultTitle: String? = null
    var localizeKey: String? = null
    var priceGross: `ArticleDTO`.`Attributes`.`PriceGross`? = null
    var subscription: `ArticleDTO`.`Attributes`.`Subscription`? = null
    var ridePackages: List<`ArticleDTO`.`Attributes`.`RidePackage`>? = null
    var articlePromotions: List<`ArticleDTO`.`Attributes`.`ArticlePromotion`>? = null
    var userSegmentations: List<`ArticleDTO`.`Attributes`.`UserSegmentation`>? = null
    var tenderName: String? = null
    var tenderLabel: String? = null
    var tenderLogo: String? = null
    var tenderMetadata: `ArticleDTO`.`Attributes`.`TenderMetadata`? = null
    var matchingName: String? = null
    var matchingDefaultTitle: String? = null
    var matchingLocalizeKey: String? = null
    var isTopUp: Boolean? = null
    var tags: List<`ArticleDTO`.`Attributes`.`ArticleTag`>? = null
    var costSavings: `ArticleDTO`.`Attributes`.`CostSaving`? = null
    var theme: `PassTheme`? = null
    var descriptionLocalizeKey: String? = null
    while (reader.hasNext()) {
      // Keys are handled in whatever order they arrive. When a key appears twice, the last value
      // wins, because each branch simply reassigns its local.
      when (reader.selectName(options)) {
        // For a required key, a JSON null stops parsing right away with unexpectedNull, naming the
        // key, instead of waiting for the presence checks.
        0 -> articleType = articleTypeAdapter.fromJson(reader) ?: throw `Util`
            .unexpectedNull("articleType", "articleType", reader)

        1 -> defaultTitle = stringAdapter.fromJson(reader) ?: throw `Util`
            .unexpectedNull("defaultTitle", "defaultTitle", reader)

        2 -> localizeKey = stringAdapter.fromJson(reader) ?: throw `Util`
            .unexpectedNull("localizeKey", "localizeKey", reader)

        3 -> priceGross = priceGrossAdapter.fromJson(reader) ?: throw `Util`
            .unexpectedNull("priceGross", "priceGross", reader)

        // Optional keys take whatever the adapter returns, null included, with no check. An
        // explicit null and an absent key therefore both leave the value null.
        4 -> subscription = subscriptionAdapter.fromJson(reader)
        // The check is only against null, so an empty array such as "ridePackages": [] passes and
        // yields an empty list.
        5 -> ridePackages = ridePackagesAdapter.fromJson(reader) ?: throw `Util`
            .unexpectedNull("ridePackages", "ridePackages", reader)

        6 -> articlePromotions = articlePromotionsAdapter.fromJson(reader) ?: throw `Util`
            .unexpectedNull("articlePromotions", "articlePromotions", reader)

        7 -> userSegmentations = userSegmentationsAdapter.fromJson(reader)
        8 -> tenderName = nullableStringAdapter.fromJson(reader)
        9 -> tenderLabel = nullableStringAdapter.fromJson(reader)
        10 -> tenderLogo = nullableStringAdapter.fromJson(reader)
        11 -> tenderMetadata = tenderMetadataAdapter.fromJson(reader)
        12 -> matchingName = nullableStringAdapter.fromJson(reader)
        13 -> matchingDefaultTitle = nullableStringAdapter.fromJson(reader)
        14 -> matchingLocalizeKey = nullableStringAdapter.fromJson(reader)
        // A JSON false is a valid value that is stored. Only a JSON null or a missing key makes
        // the object fail.
        15 -> isTopUp = booleanAdapter.fromJson(reader) ?: throw `Util`.unexpectedNull("isTopUp",
            "isTopUp", reader)

        16 -> tags = tagsAdapter.fromJson(reader)
        17 -> costSavings = costSavingsAdapter.fromJson(reader)
        18 -> theme = themeAdapter.fromJson(reader)
        19 -> descriptionLocalizeKey = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including any nested object or array. The reader then
          // sits at the next name.
          reader.skipValue()
        }
      }
    }
    // endObject has to consume the closing brace before the checks run. Otherwise an error would
    // leave the reader inside the object, and a successful read would leave the caller's reader
    // out of step.
    reader.endObject()
    // The checks run in a fixed order, and only the first failure is reported. For input that
    // lacks both localizeKey and isTopUp, the error names localizeKey.
    if (articleType == null) {
      throw `Util`.missingProperty("articleType", "articleType", reader)
    }
    if (defaultTitle == null) {
      throw `Util`.missingProperty("defaultTitle", "defaultTitle", reader)
    }
    if (localizeKey == null) {
      throw `Util`.missingProperty("localizeKey", "localizeKey", reader)
    }
    if (priceGross == null) {
      throw `Util`.missingProperty("priceGross", "priceGross", reader)
    }
    if (ridePackages == null) {
      throw `Util`.missingProperty("ridePackages", "ridePackages", reader)
    }
    if (articlePromotions == null) {
      throw `Util`.missingProperty("articlePromotions", "articlePromotions", reader)
    }
    if (isTopUp == null) {
      throw `Util`.missingProperty("isTopUp", "isTopUp", reader)
    }
    // Smart casts from the null checks above let the required locals pass as non-null arguments.
    // The optional ones pass through as they are.
    return `ArticleDTO`.`Attributes`(
        articleType = articleType,
        defaultTitle = defaultTitle,
        localizeKey = localizeKey,
        priceGross = priceGross,
        subscription = subscription,
        ridePackages = ridePackages,
        articlePromotions = articlePromotions,
        userSegmentations = userSegmentations,
        tenderName = tenderName,
        tenderLabel = tenderLabel,
        tenderLogo = tenderLogo,
        tenderMetadata = tenderMetadata,
        matchingName = matchingName,
        matchingDefaultTitle = matchingDefaultTitle,
        matchingLocalizeKey = matchingLocalizeKey,
        isTopUp = isTopUp,
        tags = tags,
        costSavings = costSavings,
        theme = theme,
        descriptionLocalizeKey = descriptionLocalizeKey
    )
  }

  override fun `toJson`(writer: `JsonWriter`, attributes: `ArticleDTO`.`Attributes`?) {
    if (attributes == null) {
      // A null value is refused outright, and the message points callers to nullSafe for writing
      // nullable values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key name is written whatever its value, including the optional ones, in the same order
    // as the options list.
    writer.beginObject()
    writer.name("articleType")
    articleTypeAdapter.toJson(writer, attributes.articleType)
    writer.name("defaultTitle")
    stringAdapter.toJson(writer, attributes.defaultTitle)
    writer.name("localizeKey")
    stringAdapter.toJson(writer, attributes.localizeKey)
    writer.name("priceGross")
    priceGrossAdapter.toJson(writer, attributes.priceGross)
    writer.name("subscription")
    subscriptionAdapter.toJson(writer, attributes.subscription)
    writer.name("ridePackages")
    ridePackagesAdapter.toJson(writer, attributes.ridePackages)
    writer.name("articlePromotions")
    articlePromotionsAdapter.toJson(writer, attributes.articlePromotions)
    writer.name("userSegmentations")
    userSegmentationsAdapter.toJson(writer, attributes.userSegmentations)
    writer.name("tenderName")
    nullableStringAdapter.toJson(writer, attributes.tenderName)
    writer.name("tenderLabel")
    nullableStringAdapter.toJson(writer, attributes.tenderLabel)
    writer.name("tenderLogo")
    nullableStringAdapter.toJson(writer, attributes.tenderLogo)
    writer.name("tenderMetadata")
    tenderMetadataAdapter.toJson(writer, attributes.tenderMetadata)
    writer.name("matchingName")
    nullableStringAdapter.toJson(writer, attributes.matchingName)
    writer.name("matchingDefaultTitle")
    nullableStringAdapter.toJson(writer, attributes.matchingDefaultTitle)
    writer.name("matchingLocalizeKey")
    nullableStringAdapter.toJson(writer, attributes.matchingLocalizeKey)
    writer.name("isTopUp")
    booleanAdapter.toJson(writer, attributes.isTopUp)
    writer.name("tags")
    tagsAdapter.toJson(writer, attributes.tags)
    writer.name("costSavings")
    costSavingsAdapter.toJson(writer, attributes.costSavings)
    writer.name("theme")
    themeAdapter.toJson(writer, attributes.theme)
    writer.name("descriptionLocalizeKey")
    nullableStringAdapter.toJson(writer, attributes.descriptionLocalizeKey)
    writer.endObject()
  }

  /**
   * The capacity 43 is the exact length of the result: 21 for the prefix, 21 for
   * ArticleDTO.Attributes and 1 for the bracket.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ArticleDTO.Attributes").append(')')
  }
}
