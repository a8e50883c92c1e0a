package locationselector

import routes.RouteTag

/** The radar's location selector (it answers under LOCATION_REQUEST_KEY). */
object LocationSelectorDestination : RouteTag
