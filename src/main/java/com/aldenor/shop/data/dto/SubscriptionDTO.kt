/*
 * Models a subscription as read from JSON, with an id and nested attributes that carry price,
 * recurring benefits and optional periods, and flattens it into the domain Subscription through
 * toModel. toModel copies the attribute fields and takes the price amount and currency as they
 * are. It looks up free minutes and unlocks by benefit type, and picks the period that contains
 * the current time to fill sourceId and pauseDate.
 */
package com.aldenor.shop.data.dto

import app.article.Subscription
import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.RenewalInterval
import com.aldenor.shell.model.SubscriptionStatus
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class SubscriptionDTO(
    val id: String,
    val attributes: Attributes
) {

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val isActive: Boolean,
        val status: SubscriptionStatus,
        val details: String,
        val renewalInterval: RenewalInterval,
        val startDate: DateTime?,
        val nextRenewal: DateTime?,
        val endDate: DateTime?,
        val priceGross: PriceGross,
        val recurringBenefits: List<RecurringBenefit>,
        val maxMinutesPerRide: Int,
        val periods: List<Period>?
    ) {

        @JsonClass(generateAdapter = true)
        data class PriceGross(
            val amount: String,
            val currency: String
        )

        @JsonClass(generateAdapter = true)
        data class RecurringBenefit(
            val type: String,
            val value: Int
        )

        @JsonClass(generateAdapter = true)
        data class Period(
            val id: String,
            val startDate: DateTime,
            val endDate: DateTime,
            val pauseDate: DateTime?
        )

    }

    /**
     * Returns the value of the first benefit whose type matches, or 0 when none matches or the
     * list is empty; for [minutes=30, minutes=10] and "minutes" it gives 30. It is declared inside
     * the class, so it can be called only where a SubscriptionDTO is in scope.
     */
    fun List<Attributes.RecurringBenefit>.getRecurringBenefitValue(type: String): Int {
        return firstOrNull { it.type == type }?.value ?: 0
    }

    fun toModel(): Subscription {
        // The current period depends on the clock, so the same DTO can map to a different sourceId
        // and pauseDate at different times.
        val now = DateTime.now()
        // Both bounds are exclusive: at exactly startDate or endDate no period matches. With no
        // periods, or none covering now, sourceId and pauseDate are null.
        val currentPeriod = attributes.periods?.firstOrNull { period ->
            now.isAfter(period.startDate) && now.isBefore(period.endDate)
        }
        // Fields pass through unchanged, except the price, which is split into cost and currency
        // strings, and the two benefit lookups, which default to 0.
        return Subscription(
            id = this.id,
            sourceId = currentPeriod?.id,
            isActive = attributes.isActive,
            status = attributes.status,
            details = attributes.details,
            renewalInterval = attributes.renewalInterval,
            startDate = attributes.startDate,
            nextRenewal = attributes.nextRenewal,
            endDate = attributes.endDate,
            cost = attributes.priceGross.amount,
            currency = attributes.priceGross.currency,
            freeMinutes = attributes.recurringBenefits.getRecurringBenefitValue("minutes"),
            freeUnlocks = attributes.recurringBenefits.getRecurringBenefitValue("unlocks"),
            maxMinutesPerRide = attributes.maxMinutesPerRide,
            pauseDate = currentPeriod?.pauseDate
        )
    }

    companion object
}
