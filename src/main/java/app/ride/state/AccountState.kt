/*
 * Lists the account states published on RideEventBus; each Toggle instance keeps its own mutable
 * enabled flag, starting false.
 */
package app.ride.state

sealed class AccountState {
    object Dismissed : AccountState()
    object Confirmed : AccountState()
    object Rejected : AccountState()
    class Toggle : AccountState() {
        var enabled = false
    }

    object Hidden : AccountState()
    object Shown : AccountState()
    class PhoneNumberEntry(val phoneNumber: String) : AccountState()
}
