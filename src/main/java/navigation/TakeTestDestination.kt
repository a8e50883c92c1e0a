package navigation

import routes.RouteTag

/** The reaction game, from its instructions (the prompt's "take the test"). */
object TakeTestDestination : RouteTag
