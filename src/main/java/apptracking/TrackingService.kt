package apptracking

import app.navigation5.DestinationListener
import app.navigation5.DestinationResolver
import routes.Route
import routes.RouteTag

/**
 * Resolves a destination with the first registered mapper that knows it.
 */
class TrackingService(private val destinationListener: DestinationListener) : DestinationResolver {
    override fun resolve(destination: RouteTag): Route =
        destinationListener.getDestinations().firstNotNullOfOrNull { it.resolve(destination) }
            ?: throw IllegalArgumentException("No route for $destination")
}
