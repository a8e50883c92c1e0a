package keys

import routes.RouteTag

/** The root screen of the app (the map). */
class RootKey : RouteTag
