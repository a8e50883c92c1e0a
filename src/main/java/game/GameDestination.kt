package game

import routes.RouteTag

/** The game's tasks. */
object GameDestination : RouteTag

/** The game's results, once every task has passed or failed. */
object GameResultsDestination : RouteTag
