package checkoutroute

import android.content.DialogInterface
import app.navigation5.DestinationLookup
import app.navigation5.createDialog
import checkout.dialog.ErrorDialog
import routes.Route
import routes.RouteTag

/**
 * The purchase checkout's destinations (valmetro.module binds it as a route resolver): its error
 * dialog, whose one button runs the dialog's action.
 */
object ValmeTroRoute : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is ErrorDialog -> createDialog(
            title = destination.title,
            message = destination.subTitle,
            positiveButtonText = destination.primaryActionText,
            positiveButtonClick = DialogInterface.OnClickListener { _, _ -> destination.primaryAction() },
        )

        else -> null
    }
}
