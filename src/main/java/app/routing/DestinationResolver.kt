package app.routing

import app.navigation5.DestinationListener
import redeemcode.nav.RedeemNavigationMapper

class DestinationResolver {
    /**
     * Adds the redeem code mapper to the given listener and returns that same listener.
     */
    fun resolve(routeResolverWrapper: DestinationListener): DestinationListener =
        routeResolverWrapper.apply {
            addListener(RedeemNavigationMapper)
        }
}
