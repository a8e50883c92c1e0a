package app.subscription.destinations

import app.alvara.SubPassType
import routes.RouteTag

/** The detail of the rider's pass or subscription with this id. */
data class ContingentDetailDestination(val id: String, val type: SubPassType) : RouteTag
