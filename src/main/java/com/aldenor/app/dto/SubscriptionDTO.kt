/*
 * Converts a subscription payload of id plus nested Attributes into the app's Subscription model.
 * toSubscription copies most fields directly, splits priceGross into cost and currency, and reads
 * free minutes and unlocks from the recurring benefit list by their type keys.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Subscription
import com.aldenor.shell.model.RenewalInterval
import org.joda.time.DateTime

class SubscriptionDTO(
    val id: String,
    val attributes: Attributes
) {
    data class Attributes(
        val isActive: Boolean,
        val status: SubscriptionStatus,
        val details: String,
        val renewalInterval: RenewalInterval,
        val nextRenewal: DateTime?,
        val endDate: DateTime?,
        val priceGross: PriceGross,
        val recurringBenefits: List<RecurringBenefit>,
        val maxMinutesPerRide: Int
    ) {
        data class PriceGross(
            val amount: String,
            val currency: String
        )

        data class RecurringBenefit(
            val type: String,
            val value: Int
        )
    }

    /**
     * Returns the value of the first benefit whose type matches exactly, and 0 when none does;
     * later duplicates are ignored, so [minutes=30, minutes=10] gives 30. It is a member
     * extension, so it can only be called inside SubscriptionDTO.
     */
    fun List<Attributes.RecurringBenefit>.getValue(type: String): Int {
        return find { it.type == type }?.value ?: 0
    }

    fun toSubscription() = Subscription(
        id = id,
        isActive = attributes.isActive,
        status = attributes.status,
        details = attributes.details,
        renewalInterval = attributes.renewalInterval,
        nextRenewal = attributes.nextRenewal,
        endDate = attributes.endDate,
        cost = attributes.priceGross.amount,
        currency = attributes.priceGross.currency,
        freeMinutes = attributes.recurringBenefits.getValue(BENEFIT_TYPE_MINUTES),
        freeUnlocks = attributes.recurringBenefits.getValue(BENEFIT_TYPE_UNLOCKS),
        maxMinutesPerRide  = attributes.maxMinutesPerRide
    )

    /**
     * Keys matched case-sensitively against RecurringBenefit.type; a benefit with any other type
     * string is dropped by the mapping.
     */
    companion object {
        const val BENEFIT_TYPE_MINUTES = "minutes"
        const val BENEFIT_TYPE_UNLOCKS = "unlocks"
    }
}
