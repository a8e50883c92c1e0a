/*
 * Maps route tags from the unpaid-invoice flow to concrete routes: a screen route for the
 * activity, or a dialog built from the tag's texts.
 */
package unpaidinvoice.flow

import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import app.navigation5.createDialog
import app.ride.nav.NoOpRideNavigator
import routes.Route
import routes.RouteTag
import routes.ScreenRoute
import com.aldenor.app.ui.unpaidinvoice.UnpaidInvoiceActivity
import invoices.UnpaidInvoiceDialog

object UnpaidInvoiceNavigator : DestinationLookup {

    /**
     * Unknown tags yield null rather than an error.
     */
    override fun resolve(destination: RouteTag): Route? {
        return when (destination) {
            // NoOpRideNavigator is matched by equality, not by type, and opens
            // UnpaidInvoiceActivity with both middle arguments null and the default pair.
            NoOpRideNavigator -> ScreenRoute(
                UnpaidInvoiceActivity::class.java,
                null,
                null,
                createDefaultPair()
            )
            // The outstanding payment prompt: its primary button runs the sender's action, the secondary closes it.
            is UnpaidInvoiceDialog -> createDialog(
                title = destination.title,
                message = destination.body,
                positiveButtonText = destination.primary,
                positiveButtonClick = { _, _ -> destination.onPrimaryButtonClick() },
                negativeButtonText = destination.secondary,
            )
            else -> null
        }
    }
}
