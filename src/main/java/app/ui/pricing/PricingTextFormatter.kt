/*
 * Turns a ride's Pricing and the rider's active contingent into the price text shown in the UI.
 * formatPrice is the entry point. It first formats the four prices through createPricingLabel.
 * When no base price exists it returns plain text; otherwise it strikes through either the base
 * start price or the base per-minute price and highlights the current one. Each span is placed by
 * searching the finished label for the formatted price strings, so every label template must
 * contain those strings verbatim. The class keeps no mutable state; it only reads strings and
 * colors from resourceProvider and money text from priceFormatter.
 */
package app.ui.pricing

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import app.article.PriceVariant
import app.common.buildSpannableString
import app.pricing.api.PricingFormatter
import app.pricing.format.PriceFormatter
import app.pricing.parse.stripDecimalZeros
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import com.aldenor.shell.model.ActiveContingent
import com.aldenor.shell.model.Pricing
import cz.ColorRes

/**
 * Implements PricingFormatter. Every public method is a pure function of its arguments plus the
 * two injected collaborators, so one instance can serve any number of calls.
 */
class PricingTextFormatter(
    private val resourceProvider: ResourceProvider,
    private val priceFormatter: PriceFormatter,
) : PricingFormatter {

    companion object {
        /**
         * Exclusive on both ends: a span does not stretch over text inserted right at its start or
         * end if the string is later copied into editable text.
         */
        private const val SPAN_FLAGS = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    }

    /**
     * Start and per-minute prices are stripped of trailing decimal zeros before formatting. The
     * base prices are stripped the same way, so the same amount reads the same everywhere.
     */
    override fun createPricingLabel(pricing: Pricing): PriceVariant {
        // The two base fields become null when basePricing is absent or when its own field is
        // absent. formatPrice branches on exactly these nulls. For example, a Pricing with
        // basePricing set but rentalRunningPricePerMinute null yields only a baseStartPrice.
        return PriceVariant(
            startPrice = formatStrippedPrice(pricing.rideStartPrice, pricing.currency),
            pricePerMinute = formatStrippedPrice(pricing.rideRunningPricePerMinute, pricing.currency),
            baseStartPrice = pricing.basePricing?.rentalStartPrice?.let {
                priceFormatter.formatAmountString(
                    amount = it.stripDecimalZeros(),
                    currencyCode = pricing.currency,
                )
            },
            basePricePerMinute = pricing.basePricing?.rentalRunningPricePerMinute?.let {
                priceFormatter.formatAmountString(
                    amount = it.stripDecimalZeros(),
                    currencyCode = pricing.currency,
                )
            },
        )
    }

    override fun formatPrice(activeContingent: ActiveContingent, pricing: Pricing): SpannableString {
        // Destructures the variant once, so every path below compares and searches the same
        // formatted strings.
        val priceVariant = createPricingLabel(pricing)
        val startPrice = priceVariant.startPrice
        val pricePerMinute = priceVariant.pricePerMinute
        val baseStartPrice = priceVariant.baseStartPrice
        val basePricePerMinute = priceVariant.basePricePerMinute

        // With no base price there is nothing to strike through, so the result carries the plain
        // contingent text and no strikethrough or highlight span.
        return if (baseStartPrice == null && basePricePerMinute == null) {
            buildContingentString(activeContingent, startPrice, pricePerMinute).toSpannable()
        } else {
            // At least one base price is non-null here; buildSummarySpan relies on that to decide
            // which price gets the strikethrough.
            buildSummarySpan(
                activeContingent = activeContingent,
                startPrice = startPrice,
                baseStartPrice = baseStartPrice,
                pricePerMinute = pricePerMinute,
                basePricePerMinute = basePricePerMinute,
            )
        }
    }

    /**
     * Produces "start startSuffix perMinute perMinuteSuffix" with single spaces. Callers may pass
     * a composite string, such as "old new", as pricePerMinute.
     */
    override fun buildPriceText(
        startPrice: String,
        pricePerMinute: String,
    ): String = "$startPrice ${resourceProvider.getString(ResourceIds.startPriceSuffix)} $pricePerMinute ${
        resourceProvider.getString(
            ResourceIds.perMinuteSuffix
        )
    }"

    override fun formatFinalPrice(
        baseStartPrice: String,
        finalPricingLabel: String,
        spannableString: SpannableString
    ): SpannableString {
        // Despite its name, this holds the reduced-start-price resource text. That text is what
        // gets highlighted, so the label must contain it verbatim.
        val perMinutePrice = resourceProvider.getString(ResourceIds.reducedStartPriceLabel)
        // Takes the first occurrence. Both searched texts must occur in finalPricingLabel, because
        // a -1 position would be passed straight to setSpan.
        val startPricePosition = finalPricingLabel.indexOf(baseStartPrice)
        val perMinutePricePosition = finalPricingLabel.indexOf(perMinutePrice)
        // apply adds the spans to the caller's SpannableString and returns that same instance, so
        // the offsets must come from the text it was built from.
        return spannableString.apply {
            applySpans(
                baseStartPrice = baseStartPrice,
                startPricePosition = startPricePosition,
                perMinutePrice = perMinutePrice,
                perMinutePricePosition = perMinutePricePosition,
            )
        }
    }

    override fun formatPricePerMinute(
        basePricePerMinute: String,
        pricePerMinute: String,
        finalPricingLabel: String,
        spannableString: SpannableString
    ): SpannableString {
        // Starting at index 1 skips a match at position 0. Example: with start "€1" and base
        // per-minute "€1", the label "€1 … €1 €0.80 …" strikes the second "€1", not the start
        // price.
        val startPricePosition = finalPricingLabel.indexOf(basePricePerMinute, 1)
        // The last occurrence is taken because the new price follows the base price in "base new".
        // Example: with "€0.30 €0.20" built after a start price of "€0.20", the later "€0.20" is
        // highlighted.
        val pricePerMinuteFinalIndex = finalPricingLabel.lastIndexOf(pricePerMinute)
        return spannableString.apply {
            applySpans(
                baseStartPrice = basePricePerMinute,
                startPricePosition = startPricePosition,
                perMinutePrice = pricePerMinute,
                perMinutePricePosition = pricePerMinuteFinalIndex,
            )
        }
    }

    private fun buildPerMinuteSpan(
        basePricePerMinute: String,
        pricePerMinute: String,
        finalPricingLabel: String
    ): SpannableString {
        // The SpannableString is built from the same finalPricingLabel that was searched, so the
        // computed offsets line up with its text.
        return formatPricePerMinute(
            basePricePerMinute = basePricePerMinute,
            pricePerMinute = pricePerMinute,
            finalPricingLabel = finalPricingLabel,
            spannableString = SpannableString(finalPricingLabel),
        )
    }

    private fun buildStartPriceSpan(
        baseStartPrice: String,
        finalPricingLabel: String
    ): SpannableString {
        // Same pairing as buildPerMinuteSpan: the spanned text and the searched text are one
        // string, so the offsets stay valid.
        return formatFinalPrice(
            baseStartPrice = baseStartPrice,
            finalPricingLabel = finalPricingLabel,
            spannableString = SpannableString(finalPricingLabel),
        )
    }

    private fun formatBalanceText(
        startPrice: String,
        pricePerMinute: String,
        amount: Double,
        currency: String
    ): String {
        // Uses the contingent's own amount and currency rather than the Pricing currency, so a
        // balance can be shown in a different currency from the ride prices.
        val formattedAmount = priceFormatter.formatAmount(
            amount = amount,
            currencyCode = currency,
        )
        // Argument order is balance amount, start price, per-minute price. Span paths pass
        // composite labels into the last two slots.
        return resourceProvider.getStringWithArgs(
            ResourceIds.balanceFormat,
            formattedAmount,
            startPrice,
            pricePerMinute
        )
    }

    private fun formatStrippedPrice(price: String, currency: String): String =
        priceFormatter.formatAmountString(
            amount = price.stripDecimalZeros(),
            currencyCode = currency,
        )

    private fun formatUnlockMinutes(
        minutes: Int,
        unlockPrice: String,
        pricePerMinute: String
    ): String {
        // Only exactly 1 takes the singular resource, which has no count argument. 0, negative and
        // larger values use the plural one. For example, 5 yields unlockMinutesFormat(5, price,
        // perMinute).
        return if (minutes == 1) {
            resourceProvider.getStringWithArgs(
                ResourceIds.unlockMinuteFormat,
                unlockPrice,
                pricePerMinute
            )
        } else {
            resourceProvider.getStringWithArgs(
                ResourceIds.unlockMinutesFormat,
                minutes,
                unlockPrice,
                pricePerMinute
            )
        }
    }

    private fun buildMinutesSpan(
        minutes: Int,
        baseStartPrice: String,
        startPriceLabel: String,
        pricePerMinute: String
    ): SpannableString {
        // Same singular/plural rule as formatUnlockMinutes, here applied to the already labelled
        // start price and per-minute text.
        val finalLabel = if (minutes == 1) {
            resourceProvider.getStringWithArgs(
                ResourceIds.startPriceMinuteFormat,
                startPriceLabel,
                pricePerMinute
            )
        } else {
            resourceProvider.getStringWithArgs(
                ResourceIds.startPriceMinutesFormat,
                minutes,
                startPriceLabel,
                pricePerMinute
            )
        }
        // Strikes baseStartPrice inside the built label and highlights the reduced-start-price
        // text that basePriceLabel placed next to it.
        return buildStartPriceSpan(
            baseStartPrice = baseStartPrice,
            finalPricingLabel = finalLabel,
        )
    }

    private fun buildContingentSpan(
        activeContingent: ActiveContingent,
        startPrice: String,
        pricePerMinute: String,
        basePricePerMinute: String,
    ): SpannableString {
        // Old price first, then new. Example: base "€0.30" and current "€0.20" give "€0.30 €0.20".
        // formatPricePerMinute strikes the first and highlights the last.
        val basePricePerMinuteLabel = "$basePricePerMinute $pricePerMinute"
        // Every branch embeds basePricePerMinuteLabel in its text and ends in buildPerMinuteSpan.
        // Because the when is an expression over a sealed type, a new ActiveContingent subtype
        // must be handled here, in buildBaseStartSpan and in buildContingentString.
        return when (activeContingent) {
            is ActiveContingent.None -> {
                buildPerMinuteSpan(
                    basePricePerMinute = basePricePerMinute,
                    pricePerMinute = pricePerMinute,
                    finalPricingLabel = buildPriceText(startPrice, basePricePerMinuteLabel),
                )
            }

            is ActiveContingent.Minutes -> {
                buildPerMinuteSpan(
                    basePricePerMinute = basePricePerMinute,
                    pricePerMinute = pricePerMinute,
                    finalPricingLabel = formatUnlockMinutes(
                        minutes = activeContingent.minutes,
                        unlockPrice = startPrice,
                        pricePerMinute = basePricePerMinuteLabel,
                    ),
                )
            }

            is ActiveContingent.Unlocks -> {
                buildPerMinuteSpan(
                    basePricePerMinute = basePricePerMinute,
                    pricePerMinute = pricePerMinute,
                    finalPricingLabel = resourceProvider.getStringWithArgs(
                        ResourceIds.unlocksFormat,
                        basePricePerMinuteLabel
                    ),
                )
            }

            is ActiveContingent.UnlockAndMinutes -> {
                buildPerMinuteSpan(
                    basePricePerMinute = basePricePerMinute,
                    pricePerMinute = pricePerMinute,
                    finalPricingLabel = formatMaxMinutes(
                        minutes = activeContingent.minutes,
                        pricePerMinute = basePricePerMinuteLabel,
                    ),
                )
            }

            is ActiveContingent.Discount -> {
                // The discount text is formatted first, then passed as the third template argument
                // after the start price and the "old new" per-minute label.
                val minutesPriceLabel = resourceProvider.getStringWithArgs(
                    ResourceIds.contingentPriceFormat,
                    *arrayOf(
                        startPrice,
                        basePricePerMinuteLabel,
                        resourceProvider.getStringWithArgs(
                            ResourceIds.discountPercentageFormat,
                            "${activeContingent.discountPercentage}%"
                        )
                    )
                )
                buildPerMinuteSpan(
                    basePricePerMinute = basePricePerMinute,
                    pricePerMinute = pricePerMinute,
                    finalPricingLabel = minutesPriceLabel,
                )
            }

            is ActiveContingent.DiscountAndUnlocks -> {
                // Unlike the Discount branch, this template takes no start price: only the
                // per-minute label and the percentage text.
                val unlocksPriceField = resourceProvider.getStringWithArgs(
                    ResourceIds.discountAndUnlocksFormat,
                    basePricePerMinuteLabel,
                    "${activeContingent.discountPercentage}%"
                )

                buildPerMinuteSpan(
                    basePricePerMinute = basePricePerMinute,
                    pricePerMinute = pricePerMinute,
                    finalPricingLabel = unlocksPriceField,
                )
            }

            is ActiveContingent.UnlimitedRideWithMaxDuration -> buildPerMinuteSpan(
                basePricePerMinute = basePricePerMinute,
                pricePerMinute = pricePerMinute,
                finalPricingLabel = formatMaxMinutes(
                    minutes = activeContingent.maxMinutePerRide,
                    pricePerMinute = basePricePerMinuteLabel,
                ),
            )

            is ActiveContingent.UnlimitedRideAndUnknownMaxDuration -> buildPerMinuteSpan(
                basePricePerMinute = basePricePerMinute,
                pricePerMinute = pricePerMinute,
                finalPricingLabel = resourceProvider.getStringWithArgs(
                    ResourceIds.contingentPriceFormat,
                    *arrayOf(
                        startPrice,
                        basePricePerMinuteLabel,
                        resourceProvider.getString(ResourceIds.unlimitedRideLabel)
                    )
                )
            )

            is ActiveContingent.Balance -> buildPerMinuteSpan(
                basePricePerMinute = basePricePerMinute,
                pricePerMinute = pricePerMinute,
                finalPricingLabel = formatBalanceText(
                    startPrice = startPrice,
                    pricePerMinute = basePricePerMinuteLabel,
                    amount = activeContingent.amount,
                    currency = activeContingent.currency,
                )
            )
        }
    }

    /**
     * When only the base start price exists, the start price is struck. In every other case the
     * per-minute path runs, including when both base prices exist, where the base start price is
     * then not shown. The !! holds because formatPrice only calls this with at least one base
     * price present.
     */
    private fun buildSummarySpan(
        activeContingent: ActiveContingent,
        startPrice: String,
        baseStartPrice: String?,
        pricePerMinute: String,
        basePricePerMinute: String?,
    ): SpannableString = if (basePricePerMinute == null && baseStartPrice != null) {
        buildBaseStartSpan(
            activeContingent = activeContingent,
            baseStartPrice = baseStartPrice,
            pricePerMinute = pricePerMinute,
        )
    } else {
        buildContingentSpan(
            activeContingent = activeContingent,
            startPrice = startPrice,
            pricePerMinute = pricePerMinute,
            basePricePerMinute = basePricePerMinute!!,
        )
    }

    private fun buildBaseStartSpan(
        activeContingent: ActiveContingent,
        baseStartPrice: String,
        pricePerMinute: String
    ): SpannableString {
        // Ends with a space. The current start price is not used on this path; the
        // reduced-start-price resource text stands beside the struck base start price instead.
        val basePriceLabel = "$baseStartPrice ${resourceProvider.getString(ResourceIds.reducedStartPriceLabel)} "
        // Only the Minutes and Discount branches use this wrapped form. The other branches pass
        // the raw pricePerMinute into their templates.
        val perMinuteLabel = resourceProvider.getStringWithArgs(ResourceIds.pricePerMinuteFormat, pricePerMinute)

        // Branches that call buildStartPriceSpan must put basePriceLabel into their text, or the
        // strikethrough search finds nothing.
        return when (activeContingent) {
            is ActiveContingent.None -> buildStartPriceSpan(
                baseStartPrice = baseStartPrice,
                finalPricingLabel = buildPriceText(basePriceLabel, pricePerMinute),
            )

            is ActiveContingent.Minutes -> buildMinutesSpan(
                minutes = activeContingent.minutes,
                baseStartPrice = baseStartPrice,
                startPriceLabel = basePriceLabel,
                pricePerMinute = perMinuteLabel
            )

            is ActiveContingent.Unlocks -> {
                // Unlocks, UnlockAndMinutes, DiscountAndUnlocks and UnlimitedRideWithMaxDuration
                // return plain text with no strikethrough, even though a base start price exists.
                val unlocksPriceField = resourceProvider.getStringWithArgs(
                    ResourceIds.unlocksFormat,
                    pricePerMinute,
                )
                unlocksPriceField.toSpannable()
            }

            is ActiveContingent.UnlockAndMinutes -> {
                // Uses the same max-minutes wording as buildContingentString, with no base price
                // in the text.
                val maxMinuteField = formatMaxMinutes(
                    minutes = activeContingent.minutes,
                    pricePerMinute = pricePerMinute,
                )
                maxMinuteField.toSpannable()
            }

            is ActiveContingent.Discount -> {
                // The percentage text is appended to the wrapped per-minute label with one space
                // and sent as the second argument of startPriceWithDetailsFormat.
                val discountField = resourceProvider.getStringWithArgs(
                    ResourceIds.discountPercentageFormat,
                    "${activeContingent.discountPercentage}%"
                )
                buildStartPriceSpan(
                    baseStartPrice = baseStartPrice,
                    finalPricingLabel = resourceProvider.getStringWithArgs(
                        ResourceIds.startPriceWithDetailsFormat,
                        *arrayOf(
                            basePriceLabel,
                            "$perMinuteLabel $discountField"
                        )
                    ),
                )
            }

            is ActiveContingent.DiscountAndUnlocks -> {
                // Same text as the unspanned DiscountAndUnlocks case, since the base start price
                // does not appear in it.
                resourceProvider.getStringWithArgs(
                    ResourceIds.discountAndUnlocksFormat,
                    pricePerMinute,
                    "${activeContingent.discountPercentage}%"
                ).toSpannable()
            }

            is ActiveContingent.UnlimitedRideWithMaxDuration -> formatMaxMinutes(
                minutes = activeContingent.maxMinutePerRide,
                pricePerMinute = pricePerMinute
            ).toSpannable()

            is ActiveContingent.UnlimitedRideAndUnknownMaxDuration -> {
                // The base start price label is the first argument here, so the old price is
                // struck through and the reduced start price text is highlighted.
                buildStartPriceSpan(
                    baseStartPrice = baseStartPrice,
                    finalPricingLabel = resourceProvider.getStringWithArgs(
                        ResourceIds.contingentPriceFormat,
                        *arrayOf(
                            basePriceLabel,
                            pricePerMinute,
                            resourceProvider.getString(ResourceIds.unlimitedRideLabel),
                        ),
                    ),
                )
            }

            is ActiveContingent.Balance -> {
                // basePriceLabel is passed in the start price slot, so the struck base price
                // appears where the balance text normally shows the start price.
                buildStartPriceSpan(
                    baseStartPrice = baseStartPrice,
                    finalPricingLabel = formatBalanceText(
                        startPrice = basePriceLabel,
                        pricePerMinute = pricePerMinute,
                        amount = activeContingent.amount,
                        currency = activeContingent.currency,
                    ),
                )
            }
        }
    }

    /**
     * Builds the unspanned text used when no base price exists. It chooses the same resources as
     * the span paths but passes the current prices directly.
     */
    private fun buildContingentString(
        activeContingent: ActiveContingent,
        startPrice: String,
        pricePerMinute: String,
    ): String = when (activeContingent) {
        is ActiveContingent.None ->
            buildPriceText(startPrice = startPrice, pricePerMinute = pricePerMinute)

        is ActiveContingent.Minutes ->
            formatUnlockMinutes(
                minutes = activeContingent.minutes,
                unlockPrice = startPrice,
                pricePerMinute = pricePerMinute,
            )

        is ActiveContingent.Unlocks ->
            resourceProvider.getStringWithArgs(ResourceIds.unlocksFormat, pricePerMinute)

        is ActiveContingent.UnlockAndMinutes ->
            formatMaxMinutes(
                minutes = activeContingent.minutes,
                pricePerMinute = pricePerMinute,
            )

        is ActiveContingent.Discount -> {
            // The percentage is wrapped in its own resource before it becomes the third argument
            // of contingentPriceFormat.
            val discountField = resourceProvider.getStringWithArgs(
                ResourceIds.discountPercentageFormat,
                "${activeContingent.discountPercentage}%"
            )
            resourceProvider.getStringWithArgs(
                ResourceIds.contingentPriceFormat,
                startPrice,
                pricePerMinute,
                discountField,
            )
        }

        is ActiveContingent.DiscountAndUnlocks ->
            resourceProvider.getStringWithArgs(
                ResourceIds.discountAndUnlocksFormat,
                pricePerMinute,
                "${activeContingent.discountPercentage}%",
            )

        is ActiveContingent.UnlimitedRideWithMaxDuration ->
            formatMaxMinutes(activeContingent.maxMinutePerRide, pricePerMinute)

        is ActiveContingent.UnlimitedRideAndUnknownMaxDuration ->
            resourceProvider.getStringWithArgs(
                ResourceIds.contingentPriceFormat,
                startPrice,
                pricePerMinute,
                resourceProvider.getString(ResourceIds.unlimitedRideLabel)
            )

        is ActiveContingent.Balance -> formatBalanceText(
            startPrice = startPrice,
            pricePerMinute = pricePerMinute,
            amount = activeContingent.amount,
            currency = activeContingent.currency,
        )
    }

    /**
     * Only exactly 1 uses maxMinuteFormat, which has no count argument. Any other value passes
     * minutes as the first argument of maxMinutesFormat.
     */
    private fun formatMaxMinutes(
        minutes: Int,
        pricePerMinute: String
    ): String {
        return if (minutes == 1) {
            resourceProvider.getStringWithArgs(
                ResourceIds.maxMinuteFormat,
                pricePerMinute,
            )
        } else {
            resourceProvider.getStringWithArgs(
                ResourceIds.maxMinutesFormat,
                minutes,
                pricePerMinute,
            )
        }
    }

    // Strikes through the old price and highlights the new one in bold and color.
    private fun SpannableString.applySpans(
        baseStartPrice: String,
        startPricePosition: Int,
        perMinutePrice: String,
        perMinutePricePosition: Int
    ) {
        // Span ends are position plus length, so each searched text is covered exactly as it was
        // matched.
        setSpan(StrikethroughSpan(), startPricePosition, startPricePosition + baseStartPrice.length, SPAN_FLAGS)
        // The highlight color is read from resources on every call rather than cached.
        val perMinutePriceColor = resourceProvider.getColor(ColorRes.priceHighlight)
        // Color and bold share one range, so the highlighted text is both colored and bold.
        setSpan(ForegroundColorSpan(perMinutePriceColor), perMinutePricePosition, perMinutePricePosition + perMinutePrice.length, SPAN_FLAGS)
        setSpan(StyleSpan(Typeface.BOLD), perMinutePricePosition, perMinutePricePosition + perMinutePrice.length, SPAN_FLAGS)
    }

    /**
     * Carries the plain text into a SpannableString without adding any span here, so callers
     * receive one return type whether or not a price is struck through.
     */
    private fun String.toSpannable(): SpannableString = buildSpannableString {
        append(this@toSpannable)
    }

}
