/*
 * Navigation tag that carries a scope id, a ride id and the end-ride-picture flag.
 */
package app.velratro

import routes.RouteTag

data class VelraTroDestination(
    val scopeId: String,
    val fromMandatoryEndRidePicture: Boolean,
    val rideId: String
) : RouteTag
