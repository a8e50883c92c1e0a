package app.article.format

import app.article.Article
import app.article.toDisplayText
import app.pricing.format.PriceFormatter
import app.resources.R
import app.resources2.ResourceProvider
import shop.PassData

/**
 * UI label helpers for [Article].
 *
 * - [discountChip]/[savingsChip]/[expiryChip]: chips for the percentage discount, free minutes and free unlocks.
 * - [priceSummaryText]/[priceDetailText]: promotion and [Article.CostSavingData] pricing labels.
 */
class ArticleLabels(
    private val resourceProvider: ResourceProvider,
    private val priceFormatter: PriceFormatter
) {
    /** Free-unlocks chip, or null when the article has no free unlocks. */
    fun expiryChip(article: Article): PassData.ContingentData? =
        if (article.hasFreeUnlocks) {
            PassData.ContingentData(
                    article.freeUnlocks.toString(),
                    resourceProvider.getString(R.string.unlocks),
                    article.isFreeUnlocksValid
            )
        } else null

    /** Label telling subscriptions apart from other passes. */
    fun freeOrPaidLabel(article: Article): String =
        if (article.isSubscription) resourceProvider.getString(R.string.subscription_label)
        else resourceProvider.getString(R.string.pass_label)

    /** Best-price label when the article has a promotion discount percentage, else null. */
    fun bestPriceLabel(article: Article): String? =
        if (article.promotionDiscountPercentage != null) resourceProvider.getString(R.string.best_price)
        else null

    /**
     * Requires a promotion cost and a non-blank currency, so the formatter is never given a blank
     * currency.
     */
    private fun isSubscriptionOffer(article: Article): Boolean =
        article.isFirstMonthDiscount && article.promotionDiscountedCost != null && !article.promotionDiscountedCurrency.isNullOrBlank()

    private fun isTrialOffer(article: Article): Boolean =
        article.isHighlight && article.promotionDiscountedCost != null && !article.promotionDiscountedCurrency.isNullOrBlank()

    /** Price summary for first-month, highlight or cost-saving offers, else null. */
    fun priceSummaryText(article: Article): String? = when {
        // Order matters: first-month offers are checked before highlight offers, and both are
        // checked before cost-saving data. An article matching several of these gets only the
        // first label.
        isSubscriptionOffer(article) -> priceWithPeriodText(article)
        isTrialOffer(article) -> comparisonPriceText(article)
        article.hasCostSavingData -> titleFromTag(article)
        else -> null
    }

    /** Price detail for first-month, highlight or cost-saving offers, else null. */
    fun priceDetailText(article: Article): String? = when {
        isSubscriptionOffer(article) -> percentageSaleTextWithPeriod(article)
        isTrialOffer(article) -> percentageSaleText(article)
        article.hasCostSavingData -> descriptionFromTag(article)
        else -> null
    }

    /** Text for [Article.descriptionLocalisationKey] ('-' read as '_'), or null when there is none. */
    fun codeText(article: Article): String? {
        // Dashes in the key become underscores before lookup, e.g. "a-b" looks up "a_b".
        val key = article.descriptionLocalisationKey?.replace("-", "_") ?: return null
        // An empty default lets a missing resource and an empty resource both map to null.
        return resourceProvider.getStringOrDefault(key, "").takeIf { it.isNotEmpty() }
    }

    /** Price with its validity, prefixed by the promotion price when there is one. */
    fun linkTitle(article: Article): String {
        var price = priceFormatter.formatAmountString(article.cost, article.currency)
        val promotionPrice = promotionPriceText(article)
        // The promotion price goes first, followed by the regular price in the same string.
        if (promotionPrice != null) price = "$promotionPrice $price"

        return if (article.isSubscription) {
            resourceProvider.getStringWithArgs(
                    R.string.subscription_price_per_interval,
                    price,
                    article.renewalInterval.toDisplayText(resourceProvider)
            )
        } else {
            val days = article.validForDays
            // Exactly one day uses the singular string. Every other count, including 0, uses the
            // plural form.
            if (days == 1) resourceProvider.getStringWithArgs(R.string.price_valid_one_day, price)
            else resourceProvider.getStringWithArgs(R.string.price_valid_days, price, days)
        }
    }

    /** Formatted promotion price, or null when cost or currency is missing. */
    private fun promotionPriceText(article: Article): String? {
        val cost = article.promotionDiscountedCost ?: return null
        val currency = article.promotionDiscountedCurrency ?: return null
        return priceFormatter.formatAmountString(cost, currency)
    }

    /** Formatted regular price when a promotion price exists, else null. */
    fun originalPriceText(article: Article): String? =
        if (article.hasPromotionPrice) priceFormatter.formatAmountString(article.cost, article.currency)
        else null

    /** Text for [Article.CostSavingData.titleLocalizationKey], or null when missing or empty. */
    private fun titleFromTag(article: Article): String? {
        val costSavingData = article.costSavingData ?: return null
        val key = costSavingData.titleLocalizationKey.replace("-", "_")
        return resourceProvider.getStringOrDefault(key, "").takeIf { it.isNotEmpty() }
    }

    /** Text for [Article.CostSavingData.subtitleLocalizationKey], or null when missing or empty. */
    private fun descriptionFromTag(article: Article): String? {
        val costSavingData = article.costSavingData ?: return null
        val key = costSavingData.subtitleLocalizationKey.replace("-", "_")
        return resourceProvider.getStringOrDefault(key, "").takeIf { it.isNotEmpty() }
    }

    /** Percentage discount as text, e.g. "30%". */
    private fun discountPercentText(article: Article): String? {
        val discount = article.percentageDiscountValue ?: return null

        // Truncates the fraction to a whole percent, e.g. 0.3 gives "30%" and 0.299 gives "29%".
        return "${(discount * 100).toInt()}%"
    }

    /** Headline discount message used in the topup feature card. */
    private fun percentageSaleText(article: Article): String? {
        val discount = percentageDiscount(article) ?: return null
        return resourceProvider.getStringWithArgs(R.string.topup_order_feature_percentage_sale, discount)
    }

    /** Promotion discount message with the period of validity. */
    private fun percentageSaleTextWithPeriod(article: Article): String? {
        val discount = percentageDiscount(article) ?: return null
        return resourceProvider.getStringWithArgs(R.string.topup_order_feature_percentage_sale_with_period, discount)
    }

    /** Price with renewal interval and validity days. */
    private fun priceWithPeriodText(article: Article): String? {
        // This only checks for null, not blank, but callers reach this path through
        // isSubscriptionOffer, which already rejects a blank currency.
        if (article.promotionDiscountedCost == null) return null

        if (article.promotionDiscountedCurrency == null) return null

        return resourceProvider.getStringWithArgs(
                R.string.topup_order_feature_subscription_period,
                priceFormatter.formatAmountString(article.cost, article.currency),
                article.renewalInterval.toDisplayText(resourceProvider),
                article.validForDays
        )
    }

    /** Discounted against original price, or null. */
    private fun comparisonPriceText(article: Article): String? {
        val promotionDiscountedCost = article.promotionDiscountedCost ?: return null
        val promotionDiscountedCurrency = article.promotionDiscountedCurrency ?: return null

        return resourceProvider.getStringWithArgs(
                R.string.show_only_if_percentage_discount_of_fee,
                priceFormatter.formatAmountString(promotionDiscountedCost, promotionDiscountedCurrency),
                priceFormatter.formatAmountString(article.cost, article.currency)
        )
    }

    /**
     * Discount-percentage chip.
     *
     * Null when [savingsChip] applies.
     */
    fun discountChip(article: Article): PassData.ContingentData? {
        // The free-minutes chip takes priority. An article with free minutes never shows the
        // discount chip as well.
        if (savingsChip(article) != null) return null

        val discountPercentText = discountPercentText(article)
        // Both a percentage-discount flag and a discount value are required before the chip is
        // built.
        if (!article.hasPercentageDiscount || discountPercentText == null) return null

        return PassData.ContingentData(
                discountPercentText,
                resourceProvider.getString(R.string.percentage_discount),
                false
        )
    }

    /** Free-minutes chip, or null when the article has no free minutes. */
    fun savingsChip(article: Article): PassData.ContingentData? =
        if (article.hasFreeMinutes) {
            PassData.ContingentData(
                    article.freeMinutes.toString(),
                    resourceProvider.getString(R.string.minutes),
                    article.isFreeMinutesValid
            )
        } else null

    /** Promotion discount percentage as text, e.g. "30%". */
    fun percentageDiscount(article: Article): String? {
        val discount = article.promotionDiscountPercentage ?: return null
        // Uses the same truncation as discountPercentText, so 0.125 gives "12%".
        return "${(discount * 100).toInt()}%"
    }

    /** Title text resolved from the localization key, falling back to the default value. */
    fun titleText(article: Article): String = resourceProvider.getStringOrDefault(
            localizeKey = article.title.key,
            defaultValue = article.title.defaultValue
    )
}
