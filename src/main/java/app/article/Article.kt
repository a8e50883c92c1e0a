/*
 * Holds one article's pricing, allowance, promotion and tag data in an immutable data class and
 * derives display and eligibility flags from it. Each flag is a getter that is recomputed from the
 * constructor values on every access, so nothing is cached and a copy() recomputes them. The
 * promotion flags build on each other: isSpecialOffer and isFirstMonthDiscount feed isPromotional,
 * which in turn gates hasPromotionPrice. The nested Tag decides which screens a tag shows on,
 * Tender serialises to a small JSON payload, and CostSavingData carries localisation keys with a
 * saved-cost string.
 */
package app.article

import com.aldenor.shell.model.ArticleTagColor
import com.aldenor.shell.model.ArticleTagLocation
import com.aldenor.shell.model.ArticleTagType
import com.aldenor.shell.model.ArticleType
import com.aldenor.shell.model.PassTheme
import com.aldenor.shell.model.PromotionType
import com.aldenor.shell.model.RenewalInterval
import com.aldenor.shell.model.UserSegmentationType
import app.pricing.api.exceedsLargeLimit
import app.pricing.api.exceedsSmallLimit
import org.json.JSONObject

data class Article(
    val id: String,
    val type: ArticleType,
    val title: LocalizedString,
    val cost: String,
    val currency: String,
    val freeMinutes: Int,
    val freeUnlocks: Int,
    val validForDays: Int,
    val renewalInterval: RenewalInterval,
    val maxMinutesPerRide: Int,
    val promotion: PromotionType? = null,
    val promotionDiscountedCost: String? = null,
    val promotionDiscountedCurrency: String? = null,
    val promotionDiscountPercentage: Double? = null,
    val userSegmentationType: UserSegmentationType? = null,
    val validForMonths: Int? = null,
    val percentageDiscountValue: Double? = null,
    val maxRideCountForPercentageDiscount: Int? = null,
    val isPelsaLin: Boolean,
    val tender: Tender? = null,
    val matchingName: String? = null,
    val matchingTitle: LocalizedString? = null,
    val tags: List<Tag>,
    val isTopUpPackage: Boolean,
    val hasBeenReplacedWithFake: Boolean = false,
    val isFakePass: Boolean = false,
    val costSavingData: CostSavingData? = null,
    val theme: PassTheme = PassTheme.NATURAL,
    val descriptionLocalisationKey: String? = null,
    val freePauseMinutes: Int? = null
) {

    val isFirstMonthDiscount: Boolean
        get() = (promotion == PromotionType.FIRST_MONTH_DISCOUNT)


    val isHighlight: Boolean
        get() = promotion == PromotionType.HIGHLIGHT

    val hasPremiumTag: Boolean
        get() = tags.any { it.isPremium }

    val isSpecialOffer: Boolean
        get() = promotion == PromotionType.SPECIAL_OFFER

    /**
     * Only SPECIAL_OFFER and FIRST_MONTH_DISCOUNT count as promotional. A HIGHLIGHT promotion
     * returns false here.
     */
    val isPromotional: Boolean
        get() = (isSpecialOffer || isFirstMonthDiscount)


    val isSubscription: Boolean
        get() = type == ArticleType.SUBSCRIPTION


    /**
     * Both pricing-API limit checks must pass. A valid minute count with too few unlocks still
     * gives false.
     */
    val isFreeAllowanceValid: Boolean
        get() = freeMinutes.exceedsLargeLimit() && freeUnlocks.exceedsSmallLimit()


    /**
     * A null type and UNKNOWN are both treated as no segmentation.
     */
    val hasUserSegmentation: Boolean
        get() = userSegmentationType != null && userSegmentationType != UserSegmentationType.UNKNOWN


    val hasCostSavingData: Boolean
        get() = costSavingData != null


    /**
     * Null, zero and negative values all give false. For example, freePauseMinutes = 0 evaluates
     * `0 > 0`, which is false, and null short-circuits to null, which does not equal true.
     */
    val hasFreePauseMinutes: Boolean
        get() = freePauseMinutes?.let { it > 0 } == true


    val hasMaxMinutesPerRide: Boolean
        get() = maxMinutesPerRide > 0

    val hasFreeMinutes: Boolean
        get() = freeMinutes > 0


    val hasPercentageDiscount: Boolean
        get() = percentageDiscountValue?.let { it > 0 } == true

    val hasPopularTag: Boolean
        get() = tags.any { it.isPopular }

    /**
     * This needs a promotional article, a non-null discounted cost and a non-blank currency. An
     * empty cost string still passes, but a currency of " " fails. A HIGHLIGHT article with
     * discount fields set returns false because it is not promotional.
     */
    val hasPromotionPrice: Boolean
        get() = isPromotional
                && promotionDiscountedCost != null
                && !promotionDiscountedCurrency.isNullOrBlank()


    val isFreeMinutesValid: Boolean
        get() = freeMinutes.exceedsLargeLimit()


    val isFreeUnlocksValid: Boolean
        get() = freeUnlocks.exceedsSmallLimit()


    val hasFreeUnlocks: Boolean
        get() = freeUnlocks > 0


    /**
     * Null or non-positive month counts give false, just like the other optional counts.
     */
    val hasValidForMonths: Boolean
        get() = validForMonths?.let { it > 0 } == true

    data class Tag(
        val type: ArticleTagType,
        val color: ArticleTagColor,
        val value: String?,
        val screenLocation: List<ArticleTagLocation>
    ) {
        val isPopular: Boolean
            get() = type == ArticleTagType.POPULAR

        val isPremium: Boolean
            get() = type == ArticleTagType.PREMIUM


        val hasNoScreenLocations: Boolean
            get() = screenLocation.isEmpty()


        // An empty location list counts as a match.
        val hasGetScreenLocation: Boolean
            get() = hasNoScreenLocations || screenLocation.any { it == ArticleTagLocation.GET }

        /**
         * Unlike the GET and LIST checks, an empty location list does not match DETAILS_LIST here.
         */
        val hasDetailsListScreenLocation: Boolean
            get() = screenLocation.any { it == ArticleTagLocation.DETAILS_LIST }

        /**
         * For example, screenLocation = [] gives true, [GET] gives false, and [LIST, GET] gives
         * true.
         */
        val hasListScreenLocation: Boolean
            get() = hasNoScreenLocations || screenLocation.any { it == ArticleTagLocation.LIST }
    }

    data class Tender(
        val name: String,
        val label: String,
        val logo: String,
        val value: String
    ) {
        /**
         * Only value is written, while name, label and logo are left out. For value "abc" the
         * result is {"value":"abc"}.
         */
        fun toJsonString(): String {
            return JSONObject()
                .apply { put("value", value) }
                .toString()
        }

        /**
         * The companion is empty, but it gives code elsewhere a Tender.Companion to attach
         * extension functions to.
         */
        companion object
    }

    /**
     * savedCost is kept as a preformatted string, just like cost, with no numeric parsing done
     * here.
     */
    data class CostSavingData(
        val titleLocalizationKey: String,
        val subtitleLocalizationKey: String,
        val savedCost: String
    )
}
