/*
 * Holds one subscription's terms, with derived flags for free and unlimited allowances. A count
 * above the matching ShopConstants limit counts as unlimited rather than as a real amount.
 */
package app.article

import com.aldenor.shell.model.RenewalInterval
import com.aldenor.shell.model.SubscriptionStatus
import org.joda.time.DateTime

data class Subscription(
    val id: String,
    val sourceId: String?,
    val isActive: Boolean,
    val status: SubscriptionStatus,
    val details: String,
    val renewalInterval: RenewalInterval,
    val startDate: DateTime?,
    val nextRenewal: DateTime?,
    val endDate: DateTime?,
    val cost: String,
    val currency: String,
    val freeMinutes: Int,
    val freeUnlocks: Int,
    val maxMinutesPerRide: Int,
    val pauseDate: DateTime?,
) {
    val hasFreeMinutes: Boolean get() = freeMinutes > 0
    /**
     * The check is strict, so 99999 free minutes stays limited and 100000 counts as unlimited.
     */
    val hasUnlimitedMinutes: Boolean get() = freeMinutes > ShopConstants.MAXIMUM_MINUTES
    val hasFreeUnlocks: Boolean get() = freeUnlocks > 0
    val hasUnlimitedUnlocks: Boolean get() = freeUnlocks > ShopConstants.MAXIMUM_UNLOCKS
    /**
     * Both allowances must be unlimited; unlimited unlocks with 500 free minutes gives false.
     */
    val isUnlimited: Boolean get() = hasUnlimitedUnlocks && hasUnlimitedMinutes

    object ShopConstants {
        const val MAXIMUM_MINUTES = 99999
        const val MAXIMUM_UNLOCKS = 999
    }
}
