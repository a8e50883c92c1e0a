package account.navigation

import accountdestinations.AccountDetailsDestination
import accountsettings.AccountAndSettingsFragment
import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import app.logout.LogoutSheet
import com.aldenor.accountandsettings.presentation.AccountAndSettingsActivity
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Maps account route tags to screen routes; any tag this lookup does not handle yields null so
 * another lookup can resolve it.
 */
class AccountNavigator : DestinationLookup {

    override fun resolve(destination: RouteTag): Route? {

        return when (destination) {
            is AccountDetailsDestination -> ScreenRoute(
                activityClass = AccountAndSettingsActivity::class.java,
                fragmentClass = AccountAndSettingsFragment::class.java,
                extras = mapOf(
                    "showSuccessfulVerificationSnackbar" to destination.showSuccessfulVerificationSnackbar
                ).toBundle(),
                transitions = createDefaultPair(),
                fragmentTransition = createAlternatePair(),
                addExistingFragmentToBackStack = false
            )
            is LogoutSheet.Destination -> BottomSheetRoute(LogoutSheet::class.java)
            else -> null
        }
    }
}
