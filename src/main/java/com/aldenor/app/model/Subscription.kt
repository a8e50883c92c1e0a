/*
 * Immutable value for one subscription: status, renewal interval, optional next-renewal and end
 * dates, price as text with separate currency, and included free minutes and unlocks.
 */
package com.aldenor.app.model

import com.aldenor.shell.model.RenewalInterval
import com.aldenor.app.dto.SubscriptionStatus
import org.joda.time.DateTime

data class Subscription(
    val id: String,
    val isActive: Boolean,
    val status: SubscriptionStatus,
    val details: String,
    val renewalInterval: RenewalInterval,
    val nextRenewal: DateTime?,
    val endDate: DateTime?,
    val cost: String,
    val currency: String,
    val freeMinutes: Int,
    val freeUnlocks: Int,
    val maxMinutesPerRide: Int
)
