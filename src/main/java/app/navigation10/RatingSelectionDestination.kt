package app.navigation10

import routes.RouteTag

/**
 * Route tag carrying the rating picked on the rental summary, which the thank-you screen reads.
 */
data class RatingSelectionDestination(
    val ratingSelection: Int,
) : RouteTag
