/*
 * Turns wallet and subscription data into display strings through the resource provider. It also
 * computes day counts and elapsed ratios from dates, taking the current time from timeDataSource.
 * Most date formatters share daysUntilRenewal, which picks the renewal date over the end date. The
 * overridden members serve the WalletLocalSource role, which the drawer use case relies on for
 * labels and discount text.
 */
package app.payment.analytics2

import app.article.Subscription
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.wallet.WalletLocalSource
import com.aldenor.shell.model.RenewalInterval
import app.article.days
import org.joda.time.DateTime
import org.joda.time.Days
import time.TimeDataSource

class WalletTextMapper(
    private val resourceProvider: ResourceProvider,
    private val timeDataSource: TimeDataSource,
) : WalletLocalSource {

    // Renewal timing
    fun daysUntilRenewal(
        nextRenewal: DateTime?,
        endDate: DateTime?,
    ): Int? {
        val today = timeDataSource.now()
        // nextRenewal wins over endDate; with both null there is nothing to count to.
        val target = nextRenewal ?: endDate ?: return null

        // Whole days are counted on local date-times, so a target 23 hours ahead gives 0. Past
        // targets give a negative count, which is turned into null.
        return Days.daysBetween(today.toLocalDateTime(), target.toLocalDateTime()).days
            .takeIf { it >= 0 }
    }

    fun elapsedRatio(
        daysLeft: Double,
        totalDays: Double,
    ): Double {
        // Example: 3 days left of 10 gives 0.7. A totalDays of 0 divides to Infinity or NaN.
        return 1 - (daysLeft / totalDays)
    }

    /**
     * Branches are checked in order, so 99_999 takes the count branch and only 100_000 and above
     * reach "many"; 0 and negatives give "".
     */
    fun formatRidesRemaining(rideRemaining: Int): String = when (rideRemaining) {
        1 -> resourceProvider.getString(ResourceIds.rides_remaining_one)

        in 2 until 100_000 -> resourceProvider.getStringWithArgs(ResourceIds.rides_remaining_count, rideRemaining)

        in 99_999..Int.MAX_VALUE -> resourceProvider.getString(ResourceIds.rides_remaining_many)

        else -> ""
    }

    fun formatRidesUsed(
        rideRemaining: Int,
        totalRides: Int,
    ): String? {
        // Totals of 1999 or more give null. Otherwise used = total − remaining, e.g. 10 total and
        // 3 remaining pass 7 and 10.
        if (totalRides >= 1999) return null
        return resourceProvider.getStringWithArgs(
            ResourceIds.rides_used_of_total,
            totalRides - rideRemaining,
            totalRides
        )
    }

    // Discounts
    override fun getDefaultLabel(): String = resourceProvider.getString(ResourceIds.discount_title)

    override fun formatDiscountPercent(discountValue: Double?): String {
        // A fraction becomes a truncated whole percent: 0.25 gives "25 %" and null gives "0 %".
        val percent = ((discountValue ?: 0.0) * 100).toInt()
        return "$percent %"
    }

    // Usage formatting
    fun formatDaysLeft(daysLeft: Int?): String = when {
        // A null count, as from a past or missing date, yields an empty string.
        daysLeft == null -> ""

        daysLeft == 0 -> resourceProvider.getString(ResourceIds.days_left_today)

        daysLeft == 1 -> resourceProvider.getString(ResourceIds.days_left_one)

        else -> resourceProvider.getStringWithArgs(ResourceIds.days_left_count, daysLeft)
    }

    fun formatMaxMinutesPerRide(maxMinutePerRide: Int?): String? = when {
        maxMinutePerRide != null && maxMinutePerRide > 0 ->
            resourceProvider.getStringWithArgs(ResourceIds.max_minutes_per_ride, maxMinutePerRide)

        else -> null
    }

    // Labels
    override fun getHeaderLabel(): String = resourceProvider.getString(ResourceIds.minutes_title)

    fun formatDaysRemainingText(nextRenewal: DateTime?, endDate: DateTime?): String {
        val days = daysUntilRenewal(
            nextRenewal = nextRenewal,
            endDate = endDate
        )

        // When both dates are set, days are counted to nextRenewal but worded as days left,
        // because endDate is checked first here.
        return when {
            endDate != null -> formatDaysLeft(days)

            nextRenewal != null -> formatNextRenewalDays(days)

            else -> ""
        }
    }

    fun formatNextRenewalDays(daysLeft: Int?): String = when {
        daysLeft == null -> ""

        // Same thresholds as formatDaysLeft, with renewal wording.
        daysLeft == 0 -> resourceProvider.getString(ResourceIds.renews_today)

        daysLeft == 1 -> resourceProvider.getString(ResourceIds.renews_in_one_day)

        else -> resourceProvider.getStringWithArgs(ResourceIds.renews_in_days, daysLeft)
    }

    /**
     * Same ranges as formatRidesRemaining, using the label resources.
     */
    override fun formatRidesRemainingLabel(rideRemaining: Int): String = when (rideRemaining) {
        1 -> resourceProvider.getString(ResourceIds.rides_remaining_label_one)

        in 2 until 100_000 -> resourceProvider.getStringWithArgs(ResourceIds.rides_remaining_label_count, rideRemaining)

        in 99_999..Int.MAX_VALUE -> resourceProvider.getString(ResourceIds.rides_remaining_label_many)

        else -> ""
    }

    /**
     * Unlimited is checked first, so it wins even when free unlocks or minutes are also set.
     */
    fun formatSubscriptionStatus(subscription: Subscription): String = when {
        subscription.isUnlimited -> resourceProvider.getString(ResourceIds.subscription_status_unlimited)

        subscription.hasFreeUnlocks && subscription.hasFreeMinutes ->
            resourceProvider.getString(ResourceIds.subscription_status_unlocks_and_minutes)

        subscription.hasFreeUnlocks ->
            resourceProvider.getString(ResourceIds.subscription_status_unlocks)

        else ->
            resourceProvider.getString(ResourceIds.subscription_status_default)
    }

    /**
     * The end date is shown with its time of day and the renewal date without; end date takes
     * precedence.
     */
    fun formatRenewalDate(nextRenewal: DateTime?, endDate: DateTime?): String = when {
        endDate != null -> resourceProvider.getStringWithArgs(
            ResourceIds.valid_until_date,
            endDate.toString("dd MMM, HH:mm")
        )

        nextRenewal != null -> resourceProvider.getStringWithArgs(
            ResourceIds.renews_on_date,
            nextRenewal.toString("dd MMM")
        )

        else -> ""
    }

    override fun getStatusLabel(): String = resourceProvider.getString(ResourceIds.unlocks_title)

    /**
     * Same output as the endDate branch of formatRenewalDate, or "" without a date.
     */
    fun formatEndDate(endDate: DateTime?): String {
        return if (endDate != null) {
            resourceProvider.getStringWithArgs(
                ResourceIds.valid_until_date,
                endDate.toString("dd MMM, HH:mm"),
            )
        } else {
            ""
        }
    }

    fun calculateElapsedRatio(
        validFrom: DateTime?,
        validUntil: DateTime?,
    ): Double {
        // Days left are counted to validUntil and become 0 when it is missing or already past.
        val daysLeft = daysUntilRenewal(
            nextRenewal = null,
            endDate = validUntil,
        )?.toDouble() ?: 0.0

        // Only calculate progress if we have valid dates
        return if (validFrom != null && validUntil != null) {
            // Example: a 10-day span with 4 days left gives 0.6.
            val totalDays = Days.daysBetween(validFrom, validUntil).days.toDouble()
            val elapsedRatio = elapsedRatio(daysLeft, totalDays)

            elapsedRatio.roundToOneDecimal()
        } else {
            0.0
        }
    }

    fun Double.roundToOneDecimal(): Double {
        // kotlin.math.round sends ties to the even integer: 0.25 becomes 2.5, then 2, then 0.2.
        return kotlin.math.round(this * 10) / 10.0
    }

    fun calculateProgress(
        renewalInterval: RenewalInterval,
        startDate: DateTime?,
        nextRenewal: DateTime?,
        endDate: DateTime?,
    ): Double {
        // With neither date set the span ends at DateTime.now(), and daysLeft becomes 0.
        val end = nextRenewal ?: endDate ?: DateTime.now()

        val daysLeft = daysUntilRenewal(nextRenewal, endDate) ?: 0

        // Without a start date the span falls back to the renewal interval's length in days.
        val totalDays = if (startDate != null) {
            Days.daysBetween(startDate, end).days.toDouble()
        } else {
            renewalInterval.days.toDouble()
        }

        return elapsedRatio(daysLeft.toDouble(), totalDays)
    }
}
