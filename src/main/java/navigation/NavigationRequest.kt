package navigation

import routes.RouteTag

/** The map, where a signed-in rider who has finished sign-up goes. */
class NavigationRequest : RouteTag
