package checkoutroute

import android.content.DialogInterface
import app.navigation5.DestinationLookup
import app.navigation5.createDialog
import androidx.core.os.bundleOf
import checkout.PurchaseCheckoutRequest
import checkout.dialog.ErrorDialog
import checkout.ui.CheckoutFragment
import checkout.ui.PaymentSelectDestination
import payment.selection.PaymentSelectDialog
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag

/**
 * The purchase checkout's destinations (valmetro.module binds it as a route resolver): the checkout
 * sheet for an article, its payment method selection dialog (both read their arguments under these
 * keys), and its error dialog, whose one button runs the dialog's action.
 */
object ValmeTroRoute : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is ErrorDialog -> createDialog(
            title = destination.title,
            message = destination.subTitle,
            positiveButtonText = destination.primaryActionText,
            positiveButtonClick = DialogInterface.OnClickListener { _, _ -> destination.primaryAction() },
        )

        is PurchaseCheckoutRequest -> BottomSheetRoute(
            CheckoutFragment::class.java,
            extras = bundleOf(
                "articleId" to destination.articleId,
                "articleType" to destination.articleType.name,
                "isFromPelsaLin" to destination.isPelsaLin,
                "checkoutButtonText" to destination.priceLabel,
            ),
        )

        is PaymentSelectDestination -> with(destination.checkoutInputData) {
            BottomSheetRoute(
                PaymentSelectDialog::class.java,
                extras = bundleOf(
                    "articleId" to articleId,
                    "articleType" to articleType.name,
                    "isFromPelsaLin" to isPelsaLin,
                    "checkoutButtonText" to checkoutButtonText,
                ),
            )
        }

        else -> null
    }
}
