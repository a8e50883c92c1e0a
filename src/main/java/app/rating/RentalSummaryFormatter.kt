/*
 * Turns a rental summary's raw durations, distances and cost data into display text, taking
 * strings from ResourceProvider and money formatting from PriceFormatter. Amounts follow one rule:
 * computeTotal adds the tier balance and the cost, treating a missing part as zero, and
 * formatTotal, isZeroCost and the balance text all build on it. createCostRow builds the cost
 * line. It picks between the tier-balance text and an unavailable message and flags the row to
 * match. A feature flag changes the usage-time output for one exact duration.
 */
package app.rating

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import app.common.appendWithSpans
import featureflags.FeatureFlagUseCase
import app.featureflags2.RentalSummaryEasterEggFeature
import app.pricing.format.PriceFormatter
import app.resources.R
import app.resources2.ResourceProvider
import com.aldenor.shell.model.Customer
import com.aldenor.shell.model.RentalSummaryInfo
import java.util.concurrent.TimeUnit

class RentalSummaryFormatter(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val resourceProvider: ResourceProvider,
    private val priceFormatter: PriceFormatter
) {

    /**
     * A null first name is passed to the format as an empty argument rather than omitted.
     */
    fun getGreeting(customer: Customer): String =
        resourceProvider.getStringWithArgs(R.string.rental_summary_header_greeting, customer.firstName ?: "")

    fun formatDistanceKm(meters: Int): String {
        val km = meters / 1000.0
        return when {
            // under 50 metres yields "0.0"
            meters < 50 -> "0.0"
            // 50 to 100 metres yields "0.1"
            meters in 50..100 -> "0.1"
            else -> String.format("%.1f", km)
        }
    }

    fun getFreeRideLabel(): String = resourceProvider.getString(R.string.rental_summary_header_label_free_ride)

    fun getUsageLabel(): String = resourceProvider.getString(R.string.rental_summary_header_label_usage)

    fun getRideTimeLabel(): String = resourceProvider.getString(R.string.rental_summary_header_label_ride_time)

    fun getPriceLabel(): String = resourceProvider.getString(R.string.invoice_total_label)

    fun getRateLabel(): String = resourceProvider.getString(R.string.rental_summary_header_label_min_rate)

    fun formatUsageTime(summary: RentalSummaryInfo): CharSequence {
        val usageTimeSeconds = summary.usageTime
        // Only whole minutes count: 119 seconds truncates to 1 and picks the singular unit.
        // Anything from 0 to 59 seconds gives 0 and the plural unit.
        val usageTimeMinutes = TimeUnit.SECONDS.toMinutes(usageTimeSeconds.toLong()).toInt()

        val unitString = if (usageTimeMinutes == 1) {
            resourceProvider.getString(R.string.rental_summary_usage_time_unit_min_single)
        } else {
            resourceProvider.getString(R.string.rental_summary_usage_time_unit_min_plural)
        }
        val builder = SpannableStringBuilder()
        // Applies only at exactly 69 seconds with the flag on. The seconds string followed by a
        // three-quarter-size suffix then replaces the minute text.
        val shouldShowEasterEgg =
            featureFlagUseCase.isEnabled(RentalSummaryEasterEggFeature) && usageTimeSeconds == 69
        if (shouldShowEasterEgg) {
            builder.append(resourceProvider.getStringWithArgs(R.string.rental_summary_usage_time_seconds, usageTimeSeconds))
            builder.appendWithSpans(" (nice)", RelativeSizeSpan(0.75f))
        } else {
            val index = unitString.indexOf("%s")
            // put the minute count in place of the "%s" placeholder
            if (index != -1) {
                builder.append(unitString.substring(range = 0 until index))
                builder.append(usageTimeMinutes.toString())
                // index + 2 skips the two-character placeholder, and only its first occurrence is
                // replaced, so "%s min" at 125 seconds gives "2 min". A unit string without "%s"
                // is shown with no number.
                builder.append(unitString.substring(index + 2))
            } else builder.append(unitString)
        }
        return SpannedString(builder)
    }

    fun formatDistanceSpan(meters: Int): CharSequence {
        val distance = formatDistanceKm(meters)
        val builder = SpannableStringBuilder()
        builder.appendWithSpans(
            resourceProvider.getStringWithArgs(R.string.rental_summary_km, distance),
            RelativeSizeSpan(0.75f)
        )
        // freeze & return
        return SpannedString(builder)
    }

    fun formatTotal(summary: RentalSummaryInfo): CharSequence {
        val total = computeTotal(summary.rentalCost)
        val currencyCode = summary.rentalCost.currencyCode
        // A null currency code yields an empty string even when the total is non-zero.
        return currencyCode?.let { priceFormatter.formatAmount(total, it) } ?: ""
    }

    /** The shop card's title and text on the summary. */
    fun title(): String = resourceProvider.getString(R.string.rental_summary_shop_card_title)

    fun description(): String = resourceProvider.getString(R.string.rental_summary_shop_card_description)

    fun getBalanceLabel(): String = resourceProvider.getString(R.string.invoice_balance_label)

    private fun isZeroCost(tripCost: RentalSummaryInfo.RentalCost): Boolean = computeTotal(tripCost) == 0.0

    private fun formatTierBalance(cost: RentalSummaryInfo.RentalCost): String {
        var balance = ""
        val costValue = cost.cost
        val currency = cost.currencyCode
        // The stored tier balance is negated for display. requireNotNull throws
        // IllegalArgumentException if either the amount or its currency code is null.
        val balanceValue = -requireNotNull(cost.tierBalanceAmount).toDouble()
        val balanceCurrency = requireNotNull(cost.tierBalanceCurrencyCode)
        val formattedBalanceValue = priceFormatter.formatAmount(balanceValue, balanceCurrency)

        // The zero-total check comes first: a balance of -2.0 and a cost of 2.0 sum to 0.0, which
        // shows the paid-by-balance text with 2.0 formatted. Otherwise both cost and currency are
        // needed, and if either is null the result stays an empty string.
        when {
            isZeroCost(cost) -> {
                balance = resourceProvider.getStringWithArgs(R.string.trip_cost_paid_by_tier_balance, formattedBalanceValue)
            }

            costValue != null && currency != null -> {
                // Cost and total are formatted in the cost's currency, while the balance uses its
                // own currency code.
                val formattedCostValue = priceFormatter.formatAmountString(costValue, currency)

                val totalCost = computeTotal(cost)
                val formattedTotalCost = priceFormatter.formatAmount(totalCost, currency)

                balance = resourceProvider.getStringWithArgs(
                    R.string.trip_cost_balance_template_no_credit,
                    formattedCostValue,
                    formattedBalanceValue,
                    formattedTotalCost
                )
            }
        }

        return balance
    }

    fun createCostRow(cost: RentalSummaryInfo.RentalCost, onDescriptionActionClick: () -> Unit): RentalSummaryDescriptionState {
        // A missing balance also marks the row as unavailable, passed as the second
        // RentalSummaryDescriptionState argument.
        val hasPrice = cost.isTierBalanceAvailable()
        // formatTierBalance can still return an empty string when the total is non-zero and the
        // cost or its currency is missing.
        val description = if (hasPrice) {
            formatTierBalance(cost)
        } else {
            resourceProvider.getString(R.string.rental_summary_header_label_price_unavailable)
        }
        return RentalSummaryDescriptionState(description, !hasPrice, onDescriptionActionClick)
    }

    /**
     * Missing parts count as 0.0, so a cost with neither value totals 0.0 and counts as zero cost.
     * A balance of -1.5 with a cost of 4.0 gives 2.5.
     */
    fun computeTotal(tripCost: RentalSummaryInfo.RentalCost): Double {
        val tierBalance = tripCost.tierBalanceAmount?.toDouble() ?: 0.0
        val cost = tripCost.cost?.toDouble() ?: 0.0
        return tierBalance + cost
    }
}
