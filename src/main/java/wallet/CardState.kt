/*
 * Closed set of card display models holding preformatted strings; all but DiscountCardState carry
 * an onClick callback, and data class equality compares those lambdas by reference.
 */
package wallet

sealed interface CardState {

    /**
     * The only variant without onClick; isDisabled and the nullable rideCountLabel mirror
     * DiscountPassCardState.
     */
    data class DiscountCardState(
        val discountAmount: String,
        val discountDescription: String,
        val expirationLabel: String,
        val rideCountLabel: String?,
        val isDisabled: Boolean,
    ) : CardState

    data class SubscriptionCardState(
        val title: String,
        val unlockAmount: String,
        val minuteAmount: String,
        val hasUnlimitedUnlocks: Boolean,
        val hasUnlimitedMinutes: Boolean,
        val dateLabel: String,
        val onClick: () -> Unit,
    ) : CardState

    /**
     * Unlike SubscriptionCardState, shows an expiration label plus an optional maxMinuteRideLabel.
     */
    data class PassCardState(
        val title: String,
        val unlockAmount: String,
        val minuteAmount: String,
        val hasUnlimitedUnlocks: Boolean,
        val hasUnlimitedMinutes: Boolean,
        val expirationLabel: String,
        val maxMinuteRideLabel: String?,
        val onClick: () -> Unit,
    ) : CardState

    data class DiscountPassCardState(
        val title: String,
        val discountAmount: String,
        val discountDescription: String,
        val expirationLabel: String,
        val rideCountLabel: String?,
        val isDisabled: Boolean,
        val onClick: () -> Unit,
    ) : CardState

    /**
     * Carries only amounts, with no unlimited flags or date labels.
     */
    data class BenefitsCardState(
        val title: String,
        val unlockAmount: String,
        val minuteAmount: String,
        val onClick: () -> Unit,
    ) : CardState
}
