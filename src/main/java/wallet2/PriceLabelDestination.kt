package wallet2

import routes.RouteTag

/**
 * The purchase success screen, showing what was bought (priceLabel).
 */
data class PriceLabelDestination(val priceLabel: String) : RouteTag
