package routes

import app.navigation5.DestinationLookup

/**
 * Route lookups that a feature module adds to the app's resolver.
 */
object RouteKeys {
    /**
     * The rider stats screens (home, survey, thanks). Their fragments and their host are not in the
     * build yet, so it resolves none of them for now.
     */
    val RIDER_STATS: DestinationLookup = DestinationLookup { null }
}
