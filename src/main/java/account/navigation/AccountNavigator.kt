/*
 * Turns account route tags into concrete routes: account details and the account menu open screens
 * in AccountAndSettingsActivity, the logout destination opens a bottom sheet, and any other tag
 * resolves to null. Both screen routes pass the destination's showSuccessfulVerificationSnackbar
 * value into their extras bundle under a key of the same name.
 */
package account.navigation

import account3.AccountDestination
import accountdestinations.AccountDetailsDestination
import accountsettings.AccountSettingsFragment
import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import app.logout.LogoutSheet
import com.aldenor.accountandsettings.presentation.AccountAndSettingsActivity
import customerinfo.CustomerInfoDestination
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Each call to resolve builds a fresh route from the tag, and the navigator keeps no state between
 * calls.
 */
class AccountNavigator : DestinationLookup {

    /**
     * Returns null for every tag not matched below, so this lookup resolves only the account,
     * customer info and logout tags.
     */
    override fun resolve(destination: RouteTag): Route? {

        // The customer info case calls resolve again with a new default AccountDetailsDestination,
        // so it always returns the details route built in the first branch. That route loads
        // AccountSettingsFragment with the alternate fragment transition and does not add an
        // existing fragment to the back stack. The account menu route names no fragment.
        return when (destination) {
            is AccountDetailsDestination -> ScreenRoute(
                activityClass = AccountAndSettingsActivity::class.java,
                fragmentClass = AccountSettingsFragment::class.java,
                extras = mapOf(
                    "showSuccessfulVerificationSnackbar" to destination.showSuccessfulVerificationSnackbar
                ).toBundle(),
                transitions = createDefaultPair(),
                fragmentTransition = createAlternatePair(),
                addExistingFragmentToBackStack = false
            )
            // The menu's customer info row: the same account details.
            CustomerInfoDestination -> resolve(AccountDetailsDestination())
            // The account menu itself (the drawer's account header), the activity's first screen.
            is AccountDestination -> ScreenRoute(
                activityClass = AccountAndSettingsActivity::class.java,
                extras = mapOf(
                    "showSuccessfulVerificationSnackbar" to destination.showSuccessfulVerificationSnackbar
                ).toBundle(),
                transitions = createDefaultPair()
            )
            is LogoutSheet.Destination -> BottomSheetRoute(LogoutSheet::class.java)
            else -> null
        }
    }
}
