package invoices

import routes.RouteTag

/** The dialog telling a signed-out rider of an unpaid invoice: a primary action and a secondary one. */
data class UnpaidInvoiceDialog(
    val title: String,
    val body: String,
    val primary: String,
    val onPrimaryButtonClick: () -> Unit,
    val secondary: String,
) : RouteTag
