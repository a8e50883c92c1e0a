/*
 * Callback that the view model calls when the user confirms ending the ride.
 */
package endride.confirmation

interface EndRideConfirmationResultListener {
    fun onRideEndConfirmed()
}
