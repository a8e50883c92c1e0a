package helmet

import routes.RouteTag

/** Route tag of the helmet check: the helmet is not back in its box. */
object HelmetCheckDestination : RouteTag
