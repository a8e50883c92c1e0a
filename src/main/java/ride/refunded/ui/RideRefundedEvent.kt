/*
 * View events the ride-refunded fragment sends to its view model.
 */
package ride.refunded.ui

sealed interface RideRefundedEvent {
    object CtaClicked : RideRefundedEvent
    object SheetDismissed : RideRefundedEvent
}
