/*
 * Builds localized display strings for an Article: prices, discounts, free minutes and unlocks,
 * validity periods, tags, tender buttons and remaining-day badges. Text comes from
 * ResourceProvider templates, and amounts go through PriceFormatter. TimeDataSource is used only
 * to count the days left in a segmentation period. The class keeps only its three injected
 * dependencies and no mutable state, so the public methods can be called in any order. Many of
 * them share private helpers such as formatPrice, percentOf, minuteText and the ride-count
 * thresholds of the discount texts.
 */
package app.article.format

import app.article.Article
import app.article.TagLabel
import app.article.days
import app.article.toDisplayText
import app.banner.LabelStyle
import app.pricing.format.PriceFormatter
import app.pricing.parse.capitalizeFirst
import app.resources.R
import app.resources2.ResourceProvider
import app.result.isSingular
import time.TimeDataSource
import app.ui.pricing.R as PricingR
import com.aldenor.shell.model.ArticleTagColor
import com.aldenor.shell.model.ArticleTagType
import com.aldenor.shell.model.RenewalInterval
import com.aldenor.shell.model.UserSegmentationType
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Primary UI description helpers for [Article].
 */
class ArticleDescriptions(
    private val resourceProvider: ResourceProvider,
    private val priceFormatter: PriceFormatter,
    private val timeDataSource: TimeDataSource
) {
    /** Regular price with interval suffix when a promotion price exists, else "". */
    fun shortPriceText(article: Article): String =
        if (article.hasPromotionPrice) priceWithIntervalSuffix(formatPrice(article.cost, article.currency), article.renewalInterval)
        else ""

    /**
     * Free allowance, unlocks and minutes summary, followed by the
     * percentage-discount duration when there is one.
     */
    fun fullPriceText(article: Article): String {
        // Branch order matters: a valid free allowance outranks unlocks and minutes. With both
        // unlocks and minutes the result is "<Unlocks> + <minutes>", where only the first part is
        // capitalized, because minuteTextOld returns lowercase-first text.
        val minuteString = when {
            // accessTypeText checks isFreeAllowanceValid again, so here it yields the segment
            // title when hasMaxMinutesPerRide is set and the bonus top-up string otherwise.
            article.isFreeAllowanceValid -> accessTypeText(article)
            article.hasFreeUnlocks && article.hasFreeMinutes -> unlockText(article).capitalizeFirst() + " + " + minuteTextOld(article)
            article.hasFreeUnlocks -> unlockText(article).capitalizeFirst()
            article.hasFreeMinutes -> minuteTextOld(article).capitalizeFirst()
            else -> ""
        }
        // A discount sentence is joined with " + " when minute text exists; otherwise it stands
        // alone. Without a discount, the minute text, possibly "", is returned unchanged.
        val discount = discountDurationText(article)
        return if (discount != null) {
            if (minuteString.isNotEmpty()) "$minuteString + $discount" else discount
        } else minuteString
    }

    /**
     * Both flags must hold for the segment title; every other combination falls back to the bonus
     * top-up label.
     */
    fun accessTypeText(article: Article): String =
        if (article.isFreeAllowanceValid && article.hasMaxMinutesPerRide) segmentText(article)
        else resourceProvider.getString(R.string.bonus_topup)

    fun discountDurationText(article: Article): String? {
        val discount = article.percentageDiscountValue
        val rideCount = article.maxRideCountForPercentageDiscount
        // A null result means there is no percentage discount; fullPriceText then leaves the
        // minute text without a discount suffix.
        if (discount == null || rideCount == null) return null
        val percentText = discountPercentString(discount)

        // Ride-count cases: exactly 1 uses the single-ride template, 1999 or more counts as
        // unlimited, and any other value, including 0 or negatives, goes to the "next N rides"
        // template. Example: discount 0.3 with rideCount 5 gives the template filled with "30%"
        // and 5.
        return if (rideCount == 1)
            resourceProvider.getStringWithArgs(R.string.topup_order_feature_opt_card_highlight_text_1, percentText)
        else if (rideCount >= 1999)
            resourceProvider.getStringWithArgs(
                    R.string.topup_order_feature_opt_card_highlight_text_unlimited, percentText)
        else
            resourceProvider.getStringWithArgs(R.string.topup_order_feature_opt_card_highlight_text_next_rides,
                    percentText, rideCount)
    }

    /**
     * The percent is truncated, not rounded, so 0.299 becomes "29%".
     */
    private fun discountPercentString(discountValue: Double): String = "${percentOf(discountValue)}%"

    /** "Price + renewal interval" or just "Price" depending on promo state. */
    fun priceWithInterval(article: Article): String {
        // With a promotion, the discounted cost and currency are used as a pair; otherwise the
        // regular pair is used.
        val (cost, currency) = if (article.hasPromotionPrice)
            article.promotionDiscountedCost to article.promotionDiscountedCurrency
        else article.cost to article.currency
        // article.cost is passed as a non-null String elsewhere, so only a missing promotion cost
        // can return "" here.
        if (cost == null) return ""
        // A missing promotion currency falls back to "EUR".
        val price = formatPrice(cost, currency ?: "EUR")
        return when {
            // A first-month discount shows the discounted price, then the regular price in the
            // regular currency, then the renewal interval.
            article.isFirstMonthDiscount -> resourceProvider.getStringWithArgs(R.string.topup_order_feature_opt_card_highlight_text_subscription,
                    price,
                    formatPrice(article.cost, article.currency),
                    article.renewalInterval.toDisplayText(resourceProvider))
            // Validity months apply only without a promotion price; a promoted article always
            // takes the interval-suffix branch.
            !article.hasPromotionPrice && article.hasValidForMonths -> priceWithValidity(price, article.validForMonths)
            else -> priceWithIntervalSuffix(price, article.renewalInterval)
        }
    }

    /** Price formatted with its renewal interval, plain price for an unknown interval. */
    private fun priceWithRenewal(article: Article): String {
        // The regular cost is always used here, even when a promotion exists.
        val price = formatPrice(article.cost, article.currency)
        // This uses a resource template for the interval, while priceWithIntervalSuffix joins with
        // a literal " / ". Both return the bare price for UNKNOWN.
        return if (article.renewalInterval != RenewalInterval.UNKNOWN)
            resourceProvider.getStringWithArgs(R.string.topup_offer_feature_per_price,
                    price, article.renewalInterval.toDisplayText(resourceProvider))
        else price
    }

    private fun priceWithValidity(price: String, validForMonths: Int?): String {
        // A null months value becomes 0, which takes the plural template, so it reads as "0
        // months".
        val months = validForMonths ?: 0
        return if (months == 1) resourceProvider.getStringWithArgs(R.string.purchaser_order_feature_of_month, price)
        else resourceProvider.getStringWithArgs(R.string.purchaser_order_feature_of_months, price, months)
    }

    private fun priceWithIntervalSuffix(price: String, renewalInterval: RenewalInterval): String =
        if (renewalInterval != RenewalInterval.UNKNOWN) "$price / ${renewalInterval.toDisplayText(resourceProvider)}"
        else price

    /** Combined price + renewal-duration suffix. */
    fun priceAndTimeText(article: Article): String =
        priceWithInterval(article) + ". " + renewalDurationText(article)

    /** Validity duration: renewal days for subscriptions, validity days otherwise. */
    fun renewalDurationText(article: Article): String =
        if (article.isSubscription) {
            // Subscriptions take their day count from the renewal interval and ignore
            // validForDays.
            val days = article.renewalInterval.days
            resourceProvider.getStringWithArgs(R.string.detail_product_with_price_duration, days)
        } else {
            // Only 1 and 2 days have dedicated strings; 0, 3 and larger counts fill the generic
            // template with the number.
            when (article.validForDays) {
                1 -> resourceProvider.getString(R.string.validity_duration_one_day)
                2 -> resourceProvider.getString(R.string.validity_duration_two_days)
                else -> resourceProvider.getStringWithArgs(R.string.generic_validity_duration, article.validForDays)
            }
        }

    /** Free-minutes price with renewal, percentage-discount summary, or "". */
    fun recurringPriceText(article: Article): String = when {
        // Free minutes win over a percentage discount, so an article with both shows only the
        // price with renewal.
        article.hasFreeMinutes -> priceWithRenewal(article)
        article.hasPercentageDiscount -> discountSummaryText(article)
        else -> ""
    }

    private fun discountSummaryText(article: Article): String {
        val discount = article.percentageDiscountValue
        val rideCount = article.maxRideCountForPercentageDiscount
        // Unlike discountDurationText, missing data gives "" rather than null, matching the else
        // branch of recurringPriceText.
        if (discount == null || rideCount == null) return ""
        // A minus sign is prefixed, e.g. 0.2 becomes "-20%".
        val percent = "-${discountPercentString(discount)}"
        // Same thresholds as discountDurationText (1, and 1999 or more), but the suffix strings
        // carry no ride count.
        val suffix = if (rideCount == 1)
            resourceProvider.getString(R.string.topup_order_feature_opt_card_one_ride)
        else if (rideCount >= 1999)
            resourceProvider.getString(R.string.topup_order_feature_opt_card_unlimited_rides)
        else
            resourceProvider.getString(R.string.topup_order_feature_opt_card_next_rides)
        // The per-price template is reused to join the percent and the ride suffix.
        return resourceProvider.getStringWithArgs(R.string.topup_offer_feature_per_price,
                percent, suffix)
    }

    /** Promotion discount as a whole percent number, or "" when absent. */
    private fun promotionDiscountPercentageNumber(article: Article): String =
        article.promotionDiscountPercentage?.let(::percentOf)?.toString().orEmpty()

    /** Negative-discount label ("-30%"), or "" when no promo. */
    fun negativeDiscountText(article: Article): String =
        if (article.hasPromotionPrice) "-${promotionDiscountPercentageNumber(article)}%"
        else ""

    /** Percentage-off text for a discount given as a fraction. */
    fun percentOffText(percentageDiscount: Double): String =
        resourceProvider.getStringWithArgs(R.string.adapter_description_percentage_sale, "${percentOf(percentageDiscount)}%")

    /**
     * All amounts in this class are formatted here, except in priceText, which calls the formatter
     * directly with the same arguments.
     */
    private fun formatPrice(cost: String, currency: String): String =
        priceFormatter.formatAmountString(cost, currency)

    /** Formatted price for the given amount and currency. */
    fun priceText(price: String, currency: String): String =
        priceFormatter.formatAmountString(price, currency)

    /** Short duration text used in lists. */
    fun durationText(article: Article): String =
        if (article.isSubscription) daysShortText(article.renewalInterval.days)
        else daysText(article.validForDays)

    /**
     * A singular value gets the count-free string; any other value is passed into the plural
     * template.
     */
    private fun daysText(days: Int): String =
        if (days.isSingular()) resourceProvider.getString(R.string.price_days_with_singular_one)
        else resourceProvider.getStringWithArgs(R.string.price_days_with_singular, days)

    /**
     * Same singular/plural split as daysText, with the shorter renewal strings.
     */
    private fun daysShortText(days: Int): String =
        if (days.isSingular()) resourceProvider.getString(R.string.renewal_days_singular)
        else resourceProvider.getStringWithArgs(R.string.renewal_days_plural, days)

    /** Free trial label. */
    fun freeTrialLabel(): String = resourceProvider.getString(R.string.free_trial)

    /** Free price label. */
    fun freeLabel(): String = resourceProvider.getString(R.string.price_free)

    /** Purchase CTA text for the primary tender. */
    fun primaryCtaText(article: Article): String {
        // Without a tender the CTA is ""; the tender value is formatted in the article's currency,
        // not a tender-specific one.
        val tender = article.tender ?: return ""
        return resourceProvider.getStringWithArgs(
                R.string.order_detail_button_text,
                formatPrice(tender.value, article.currency),
                tender.label
        )
    }

    /**
     * Tender icon id based on the processor name.
     *
     * Flink-branded processors get a different icon than the default.
     */
    fun tenderIconId(article: Article): Int {
        // The arrow is the default for every tender, including a null one.
        var menuIcon = PricingR.drawable.ic_arrow_right

        // Only an exact, case-sensitive "FLINK" name switches the icon.
        if (article.tender?.name == "FLINK") return PricingR.drawable.flink_icon_button

        return menuIcon
    }

    /**
     * Returns null for UNKNOWN and for value-based tag types whose value is null; tagLabel then
     * drops the tag.
     */
    private fun tagText(tag: Article.Tag, article: Article): String? {
        return when (tag.type) {
            // The tag value is treated as an amount string in the article's currency.
            ArticleTagType.MINUTE_PRICE -> tag.value?.let { price ->
                resourceProvider.getStringWithArgs(
                        R.string.per_minute_price,
                        formatPrice(price, article.currency)
                )
            }
            ArticleTagType.POPULAR -> resourceProvider.getString(R.string.passes_popular)
            ArticleTagType.PREMIUM -> resourceProvider.getString(R.string.passes_premium)
            // The tag value serves as both localization key and fallback, so an unknown key shows
            // the raw value.
            ArticleTagType.TEXT -> tag.value?.let { resourceProvider.getStringOrDefault(it, it) }
            // The saving amount is formatted like a price before filling the template.
            ArticleTagType.SAVING_COST -> tag.value?.let {
                resourceProvider.getStringWithArgs(R.string.passes_save, formatPrice(it, article.currency))
            }
            ArticleTagType.UNKNOWN -> null
        }
    }

    /** Tag label with its style, or null when the tag has no text. */
    fun tagLabel(article: Article, tag: Article.Tag): TagLabel? {
        // A tag without text produces no label at all rather than an empty one.
        val text = tagText(tag, article) ?: return null
        return TagLabel(text, toTagColor(tag.color))
    }

    /** Secondary CTA text for the secondary tender. */
    fun secondaryCtaText(article: Article): String {
        // Uses the same tender and formatting as primaryCtaText; only the string template differs.
        val tender = article.tender ?: return ""
        return resourceProvider.getStringWithArgs(
                R.string.sub_order_detail_button_text,
                formatPrice(tender.value, article.currency),
                tender.label
        )
    }

    /** Segmented pass title with the maximum minutes per ride. */
    private fun segmentText(article: Article): String =
        resourceProvider.getStringWithArgs(R.string.segmented_pass_title, article.maxMinutesPerRide)

    /** Free-minutes label with the validity period: monthly, single day or several days. */
    fun periodText(article: Article): String =
        if (article.renewalInterval == RenewalInterval.MONTHLY) monthlyMinuteText(article)
        else if (article.validForDays == 1) minuteDaysText(article)
        else minuteDaysText(article)

    /** Free unlocks text: unlimited, single or a count. */
    fun freeUnlocksText(article: Article): String = when {
        // A valid free-unlocks flag is shown as unlimited, whatever the count is.
        article.isFreeUnlocksValid -> resourceProvider.getString(R.string.free_unlocks_unlimited)
        article.freeUnlocks.isSingular() -> resourceProvider.getString(R.string.free_unlocks_singular)
        else -> resourceProvider.getStringWithArgs(R.string.free_unlocks_plural, article.freeUnlocks)
    }

    /** Upsell badge */
    fun upsellLabel(): String = resourceProvider.getString(R.string.upsell)

    /** Upsell explanation. */
    fun upsellDetailLabel(): String = resourceProvider.getString(R.string.upsell_detail)

    /**
     * Converts a fraction to a whole percent by truncating toward zero, e.g. 0.359 gives 35 and
     * -0.159 gives -15.
     */
    private fun percentOf(value: Double): Int = (value * 100).toInt()

    private fun unlockText(article: Article): String =
        when {
            // The unlimited case again depends only on isFreeUnlocksValid.
            article.isFreeUnlocksValid -> resourceProvider.getString(R.string.number_of_unlocks_unlimited)
            // The one-unlock template is filled with a literal 1, not the field.
            article.freeUnlocks.isSingular() -> resourceProvider.getStringWithArgs(R.string.number_of_unlocks_one, 1)
            else -> resourceProvider.getStringWithArgs(R.string.number_of_unlocks_with_arg, article.freeUnlocks)
        }

    private fun minuteTextOld(article: Article): String {
        // Used in fullPriceText, where callers capitalize as needed. The free_minutes_include
        // strings differ from the minutes_singular and minutes_plural strings in minuteText.
        val minuteText = if (article.isFreeMinutesValid) resourceProvider.getString(R.string.number_of_minutes_invalid_unlimited)
        else if (article.freeMinutes.isSingular()) resourceProvider.getString(R.string.free_minutes_include_singular)
        else resourceProvider.getStringWithArgs(R.string.free_minutes_include_plural, article.freeMinutes)
        return minuteText
    }

    private fun minuteText(article: Article): String {
        // Only the unlimited branch is capitalized here; the singular and plural strings are used
        // as stored.
        val minuteText = if (article.isFreeMinutesValid) resourceProvider.getString(R.string.number_of_minutes_invalid_unlimited).capitalizeFirst()
        else if (article.freeMinutes.isSingular()) resourceProvider.getString(R.string.minutes_singular)
        else resourceProvider.getStringWithArgs(R.string.minutes_plural, article.freeMinutes)
        return minuteText
    }

    /**
     * Fills the template with the minute text and validForDays. periodText calls this for every
     * non-monthly interval, whatever the day count.
     */
    private fun minuteDaysText(article: Article): String {
        return resourceProvider.getStringWithArgs(
            R.string.detail_minutes_free_with_days,
            minuteText(article),
            article.validForDays
        )
    }

    /**
     * The monthly template wraps minuteText without a day count.
     */
    private fun monthlyMinuteText(article: Article): String =
        resourceProvider.getStringWithArgs(R.string.detail_minutes_free_interval_monthly, minuteText(article))

    private fun yearlyMinuteText(article: Article): String =
        resourceProvider.getStringWithArgs(R.string.detail_minutes_free_interval_yearly, minuteText(article))

    /**
     * Days from now until the article's [UserSegmentationType] period,
     * counted from the registration date, ends; null when either is missing.
     */
    fun remainingDaysUntilSegment(article: Article, registrationDate: DateTime?): Int? {
        // Both the segmentation type and the registration date are required; either one missing
        // gives null.
        val userSegmentationType = article.userSegmentationType ?: return null
        val userRegistrationDate = registrationDate ?: return null
        // The end of the period is the registration date plus the segment's days.
        val upperLimitDate = userRegistrationDate.plusDays(userSegmentationType.days)

        // Comparing LocalDates ignores time of day. Example: registered 10 days ago with a 30-day
        // segment gives 20; a period that has already ended gives a negative number.
        return Days.daysBetween(timeDataSource.now().toLocalDate(), upperLimitDate.toLocalDate()).days
    }

    /** Highlighted title for the article's title key, with a default title. */
    fun highlightedTitle(fromHighlightedArticle: Article): String = resourceProvider.getStringOrDefault(
            localizeKey = fromHighlightedArticle.title.key + "_highlighted_title",
            defaultValue = resourceProvider.getString(R.string.detail_residual_minutes)
    )

    /** Highlighted description for the article's title key, with a default description. */
    fun highlightedDescription(fromHighlightedArticle: Article): String = resourceProvider.getStringOrDefault(
            localizeKey = fromHighlightedArticle.title.key + "_highlighted_description",
            defaultValue = resourceProvider.getString(R.string.detail_take_advantage_of_discount)
    )

    /** Text for [Article.CostSavingData.titleLocalizationKey], or null when missing or empty. */
    fun titleFromTag(article: Article): String? {
        // Only articles with cost-saving data get a title.
        val costSavingData = article.costSavingData ?: return null
        // Dashes become underscores, e.g. "promo-title" looks up "promo_title".
        val key = costSavingData.titleLocalizationKey.replace("-", "_")
        // An empty default makes a missing key return null instead of "".
        return resourceProvider.getStringOrDefault(key, "").takeIf { it.isNotEmpty() }
    }

    /** Text for [Article.CostSavingData.subtitleLocalizationKey], or null when missing or empty. */
    fun descriptionFromTag(article: Article): String? {
        // Same lookup as titleFromTag, using the subtitle key.
        val costSavingData = article.costSavingData ?: return null
        val key = costSavingData.subtitleLocalizationKey.replace("-", "_")
        return resourceProvider.getStringOrDefault(key, "").takeIf { it.isNotEmpty() }
    }

    /** Mobility badge label for the remaining days; "" when null or negative. */
    fun remainingDaysLabel(remainingDays: Int?): String = when {
        // 0 and 1 have dedicated strings, checked before the range.
        remainingDays == 0 ->
            resourceProvider.getString(R.string.main_body_content_section_body_content_product_card_liquid_badge_label_mobility_0_days)
        remainingDays == 1 ->
            resourceProvider.getString(R.string.main_body_content_section_body_content_product_card_liquid_badge_label_mobility_days_singular)
        // Because 1 is matched earlier, this branch covers 2 and above; null and negatives fall
        // through to "".
        remainingDays != null && remainingDays in 1..Int.MAX_VALUE ->
            resourceProvider.getStringWithArgs(
                    R.string.main_body_content_section_body_content_product_card_liquid_badge_label_mobility_days,
                    remainingDays
            )
        else -> ""
    }

    /** Remaining-days text; "" for negative values. */
    fun remainingDaysText(remainingDays: Int): String = when {
        // Same cases as remainingDaysLabel, but the input cannot be null and the strings differ.
        remainingDays == 0 ->
            resourceProvider.getString(R.string.mobility_discount_valid_days_zero)
        remainingDays == 1 ->
            resourceProvider.getString(R.string.mobility_discount_valid_days_singular)
        remainingDays in 1..Int.MAX_VALUE ->
            resourceProvider.getStringWithArgs(R.string.mobility_discount_valid_days, remainingDays)
        else -> ""
    }

    /** Description from the matching title, else the matching name, else "". */
    fun descriptionText(article: Article): String {
        // A matching title outranks the matching name even if its text resolves to empty.
        val matchingTitle = article.matchingTitle
        if (matchingTitle != null) {
            return resourceProvider.getStringOrDefault(matchingTitle.key, matchingTitle.defaultValue)
        }
        // A missing name yields "".
        return article.matchingName.orEmpty()
    }

    /** Title text resolved from the localization key, falling back to the default value. */
    fun titleText(article: Article): String = resourceProvider.getStringOrDefault(
            localizeKey = article.title.key,
            defaultValue = article.title.defaultValue
    )

    /** Free minutes and unlocks subtitle, with the per-ride limit and the personalized promotion note when they apply. */
    fun titleWithSubtitle(article: Article): String {
        // The per-ride limit is appended on the same line with a space; the personalized-promotion
        // note follows on a new line, so this order sets the layout.
        var subtitle = resourceProvider.getString(R.string.free_minutes_and_unlocks)
        if (article.hasMaxMinutesPerRide)
            subtitle += " " + resourceProvider.getStringWithArgs(R.string.up_to_segmented, article.maxMinutesPerRide)
        if (article.isTopUpPackage)
            subtitle += "\n" + resourceProvider.getString(R.string.subtitle_for_personalized_promotion)
        return subtitle
    }

    /** Maps an [ArticleTagColor] to its [LabelStyle]. */
    private fun toTagColor(articleTagColor: ArticleTagColor): LabelStyle =
        when (articleTagColor) {
            // Each known color maps to the style of the same name.
            ArticleTagColor.INFORMATIVE -> LabelStyle.INFORMATIVE
            ArticleTagColor.FRESH -> LabelStyle.FRESH
            ArticleTagColor.DESTRUCTIVE -> LabelStyle.DESTRUCTIVE
            ArticleTagColor.POSITIVE -> LabelStyle.POSITIVE
            // UNKNOWN falls back to the informative style instead of failing.
            ArticleTagColor.UNKNOWN -> LabelStyle.INFORMATIVE
        }

    /** Premium or regular access label. */
    fun accessLabel(article: Article): String =
        if (article.hasPremiumTag) resourceProvider.getString(R.string.publicArticlesPremiumPricingLabel)
        else resourceProvider.getString(R.string.accessible)

    /** Price label for [article], or "" when there is none. */
    fun priceOrEmpty(article: Article?): String =
        article?.let {
            // The template is filled even when priceWithInterval returns ""; only a null article
            // gives "".
            resourceProvider.getStringWithArgs(R.string.price_with_value, priceWithInterval(it))
        } ?: ""
}
