package checkout.dialog

import routes.RouteTag

/**
 * An error dialog of the purchase checkout, with one action button.
 */
data class ErrorDialog(
    val title: String,
    val subTitle: String,
    val primaryActionText: String,
    val primaryAction: () -> Unit,
) : RouteTag
