/*
 * Screen state; a non-null navigationEvent means a navigation that is still waiting to be handled.
 */
package ride.refunded.ui

data class RideRefundedState(val navigationEvent: NavigationEvent? = null)
