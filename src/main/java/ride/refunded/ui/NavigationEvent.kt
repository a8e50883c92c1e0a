/*
 * One-shot navigation requests held in RideRefundedState until the fragment handles them.
 */
package ride.refunded.ui

sealed interface NavigationEvent {
    data class DismissDialog(val isDismiss: Boolean = true) : NavigationEvent
}
