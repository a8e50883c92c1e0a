/*
 * Maps the referral destination tag to a screen route that opens ReferralActivity with the default
 * transition pair.
 */
package referral

import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import com.aldenor.referral.ReferralActivity
import referralcontract.ReferralDestination
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

object ReferralRouteProvider : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? {
        return if (destination == ReferralDestination) {
            ScreenRoute(
                routeClass = ReferralActivity::class.java,
                null,
                null,
                transitions = createDefaultPair(),
            )
        } else {
            // Any tag other than ReferralDestination gets no route from this lookup.
            null
        }
    }
}
