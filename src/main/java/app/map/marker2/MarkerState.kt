package app.map.marker2

import app.navigation6.RouteResult

/** The route markers the map shows. */
data class MarkerState(val markers: List<RouteResult.Marker>)
