package routing

import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import app.phone.PhoneNumberSingleton
import com.aldenor.renmetor.presentation.help.RenmeTorActivity
import contact.support.ContactSupportFragment
import ll.SupportScreen
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Opens the contact support screen in the help and safety activity, also for the help's phone item: the screen
 * calls the support number.
 */
object SupportRouteResolver : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        SupportScreen, PhoneNumberSingleton -> ScreenRoute(
            RenmeTorActivity::class.java,
            ContactSupportFragment::class.java,
            null,
            createDefaultPair(),
        )
        else -> null
    }
}
