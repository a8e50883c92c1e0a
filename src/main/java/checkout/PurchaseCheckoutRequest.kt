package checkout

import routes.RouteTag

/**
 * Opens the purchase checkout for one article, its pay button labelled with priceLabel.
 */
data class PurchaseCheckoutRequest(
    val articleId: String,
    val priceLabel: String,
) : RouteTag
