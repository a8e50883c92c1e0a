package statsnavigation

import routes.RouteTag

/**
 * The rider stats screens after the home: the survey on which stats to show next, and its thanks.
 */
sealed class PririNixDestination : RouteTag {
    object Detail : PririNixDestination()
    object ThankYou : PririNixDestination()
}
