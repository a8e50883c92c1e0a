/*
 * A singleton with no members of its own, serving only as a RouteTag value.
 */
package app.ride.nav

import routes.RouteTag

public object NoOpRideNavigator : RouteTag
