/*
 * Maps a Moshi-parsed article payload, an id plus an attributes object, into the app's Article
 * model. The nested Attributes classes mirror the JSON shape, and toModel reads them to fill
 * Article, calling toTenderInfo and toCoordinates for two optional grouped values. Only the first
 * ride package and the first promotion feed the model. Optional fields fall back to defaults such
 * as zero days, an unknown renewal interval, empty tag lists or the natural theme.
 */
package com.aldenor.shop.data.dto

import app.article.Article
import app.article.LocalizedString
import com.aldenor.shell.model.ArticleTagColor
import com.aldenor.shell.model.ArticleTagLocation
import com.aldenor.shell.model.ArticleTagType
import com.aldenor.shell.model.ArticleType
import com.aldenor.shell.model.PassTheme
import com.aldenor.shell.model.PromotionType
import com.aldenor.shell.model.RenewalInterval
import com.aldenor.shell.model.UserSegmentationType
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class, so non-null properties such as id and attributes
 * must be present in the JSON or parsing fails.
 */
@JsonClass(generateAdapter = true)
class ArticleDTO(
    val id: String,
    val attributes: Attributes
) {

    /**
     * Nullable properties may be absent or null. ridePackages and articlePromotions are non-null
     * lists that the payload must supply, though either can be empty.
     */
    @JsonClass(generateAdapter = true)
    data class Attributes(
        val articleType: ArticleType,
        val defaultTitle: String,
        val localizeKey: String,
        val priceGross: PriceGross,
        val subscription: Subscription?,
        val ridePackages: List<RidePackage>,
        val articlePromotions: List<ArticlePromotion>,
        val userSegmentations: List<UserSegmentation>?,
        val tenderName: String?,
        val tenderLabel: String?,
        val tenderLogo: String?,
        val tenderMetadata: TenderMetadata?,
        val matchingName: String?,
        val matchingDefaultTitle: String?,
        val matchingLocalizeKey: String?,
        val isTopUp: Boolean,
        val tags: List<ArticleTag>?,
        val costSavings: CostSaving?,
        val theme: PassTheme?,
        val descriptionLocalizeKey: String?
    ) {
        /**
         * Numeric limits for one package. percentageDiscountValue stays a string here and is
         * parsed to a double only in toModel.
         */
        @JsonClass(generateAdapter = true)
        data class RidePackage(
            val freeMinutesCount: Int,
            val freeUnlocksCount: Int,
            val validForDays: Int?,
            val maxMinutesPerRide: Int,
            val validForMonths: Int?,
            val percentageDiscountValue: String?,
            val maxPercentageDiscountRideCount: Int?,
            val freePauseMinutes: Int?
        )

        @JsonClass(generateAdapter = true)
        data class Subscription(
            val renewalInterval: RenewalInterval
        )

        /**
         * amount is kept as text and passed to Article unchanged, so no rounding or number parsing
         * happens in this mapping.
         */
        @JsonClass(generateAdapter = true)
        data class PriceGross(
            val amount: String,
            val currency: String
        )

        /**
         * discountGrossPrice and discountPercentage are both optional, and toModel copies each one
         * independently, taking them from the first promotion only.
         */
        @JsonClass(generateAdapter = true)
        data class ArticlePromotion(
            val id: String,
            val type: PromotionType,
            val discountGrossPrice: PriceGross?,
            val discountPercentage: String?
        )

        @JsonClass(generateAdapter = true)
        data class UserSegmentation(
            val type: UserSegmentationType
        )

        @JsonClass(generateAdapter = true)
        data class TenderMetadata(
            val value: String?
        )

        /**
         * A null screenLocation becomes an empty list in the model.
         */
        @JsonClass(generateAdapter = true)
        data class ArticleTag(
            val type: ArticleTagType,
            val color: ArticleTagColor,
            val value: String?,
            val screenLocation: List<ArticleTagLocation>?
        )

        @JsonClass(generateAdapter = true)
        data class CostSaving(
            val value: String,
            val titleLocalizeKey: String,
            val subtitleLocalizeKey: String
        )
    }

    fun toModel(
        isPelsaLin: Boolean = false,
        isFake: Boolean = false
    ): Article =
        Article(
            id = id,
            type = attributes.articleType,
            title = LocalizedString(
                defaultValue = attributes.defaultTitle,
                key = attributes.localizeKey
            ),
            cost = attributes.priceGross.amount,
            currency = attributes.priceGross.currency,
            freeMinutes = attributes.ridePackages.first().freeMinutesCount,
            freeUnlocks = attributes.ridePackages.first().freeUnlocksCount,
            validForDays = attributes.ridePackages.first().validForDays ?: 0,
            renewalInterval = attributes.subscription?.renewalInterval ?: RenewalInterval.UNKNOWN,
            maxMinutesPerRide = attributes.ridePackages.first().maxMinutesPerRide,
            promotion = attributes.articlePromotions.firstOrNull()?.type,
            userSegmentationType = attributes.userSegmentations?.firstOrNull()?.type,
            promotionDiscountedCost = attributes.articlePromotions.firstOrNull()?.discountGrossPrice?.amount,
            promotionDiscountedCurrency = attributes.articlePromotions.firstOrNull()?.discountGrossPrice?.currency,
            promotionDiscountPercentage = attributes.articlePromotions.firstOrNull()?.discountPercentage?.toDoubleOrNull(),
            validForMonths = attributes.ridePackages.first().validForMonths,
            percentageDiscountValue = attributes.ridePackages.first().percentageDiscountValue?.toDoubleOrNull(),
            maxRideCountForPercentageDiscount = attributes.ridePackages.first().maxPercentageDiscountRideCount,
            isPelsaLin = isPelsaLin,
            tender = toTenderInfo(),
            matchingName = attributes.matchingName,
            matchingTitle = toCoordinates(),
            tags = attributes.tags?.map {
                // Copies each tag one to one and keeps list order; a null tags list maps to an
                // empty list.
                Article.Tag(
                    type = it.type,
                    color = it.color,
                    value = it.value,
                    screenLocation = it.screenLocation ?: emptyList()
                )
            } ?: emptyList(),
            isTopUpPackage = attributes.isTopUp,
            isFakePass = isFake,
            costSavingData = attributes.costSavings?.let { costSaving ->
                Article.CostSavingData(
                    titleLocalizationKey = costSaving.titleLocalizeKey,
                    subtitleLocalizationKey = costSaving.subtitleLocalizeKey,
                    savedCost = costSaving.value
                )
            },
            theme = attributes.theme ?: PassTheme.NATURAL,
            descriptionLocalisationKey = attributes.descriptionLocalizeKey,
            freePauseMinutes = attributes.ridePackages.first().freePauseMinutes
        )

    // Only built when every tender field, including the metadata value, is present.
    fun toTenderInfo(): Article.Tender? {
        // A single missing field, for example a null logo with every other field set, makes the
        // whole tender null rather than partial.
        if (
            attributes.tenderName == null
            || attributes.tenderLabel == null
            || attributes.tenderLogo == null
            || attributes.tenderMetadata?.value == null
        ) return null

        // After the null check above, the compiler smart-casts these fields to non-null, so no
        // extra assertions are needed.
        return Article.Tender(
            name = attributes.tenderName,
            label = attributes.tenderLabel,
            logo = attributes.tenderLogo,
            value = attributes.tenderMetadata.value
        )
    }

    /**
     * Returns the matching title only when both the default text and the key are set; either one
     * alone yields null. toModel stores the result as matchingTitle.
     */
    fun toCoordinates(): LocalizedString? {
        if (attributes.matchingDefaultTitle == null || attributes.matchingLocalizeKey == null) return null
        return LocalizedString(
            defaultValue = attributes.matchingDefaultTitle,
            key = attributes.matchingLocalizeKey
        )
    }
}
