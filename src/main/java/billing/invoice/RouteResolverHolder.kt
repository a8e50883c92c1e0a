/*
 * Adds UnpaidInvoiceNavigator as a listener on the given DestinationListener and returns that same
 * instance.
 */
package billing.invoice

import app.navigation5.DestinationListener
import unpaidinvoice.flow.UnpaidInvoiceNavigator

class RouteResolverHolder {
    fun configureRouteResolver(routeResolverWrapper: DestinationListener): DestinationListener {
        return routeResolverWrapper.apply {
            addListener(UnpaidInvoiceNavigator)
        }
    }
}
