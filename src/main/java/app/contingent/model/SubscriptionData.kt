/*
 * Describes one subscription by id and name, with optional amounts and start, renewal, end and
 * pause dates, while renewal interval and status are always set.
 */
package app.contingent.model

import com.aldenor.shell.model.RenewalInterval
import com.aldenor.shell.model.SubscriptionStatus
import org.joda.time.DateTime

data class SubscriptionData(
    val id: String,
    val subscriptionName: String,
    val unlocksCount: Int?,
    val minutesCount: Int?,
    val startDate: DateTime?,
    val nextRenewal: DateTime?,
    val endDate: DateTime?,
    val renewalInterval: RenewalInterval,
    val subscriptionStatus: SubscriptionStatus,
    val pauseDate: DateTime?
)
