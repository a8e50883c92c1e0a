package destinations

import routes.RouteTag

/** The vehicle preselection, where a ride begins. */
class PreselectionDestination : RouteTag
