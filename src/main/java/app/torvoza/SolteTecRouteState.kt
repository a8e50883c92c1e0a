package app.torvoza

import app.navigation6.RouteResult

/** The route the in-app navigation shows. */
data class SolteTecRouteState(val route: RouteResult)
