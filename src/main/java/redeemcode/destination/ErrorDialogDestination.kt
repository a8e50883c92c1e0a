package redeemcode.destination

import routes.RouteTag

/** A dialog of the redeem flow; its negative button only closes it. */
data class ErrorDialogDestination(
    val title: String,
    val message: String,
    val positiveText: String,
    val negativeText: String,
    val onPositive: () -> Unit
) : RouteTag
