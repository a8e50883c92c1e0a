/*
 * Navigation events: dial a given phone number, or go back from the current fragment.
 */
package account.navigation

sealed class NavigationEvent {
    data class OpenPhoneDialer(val phoneNumber: String) : NavigationEvent()
    data object FragmentBack : NavigationEvent()
}
