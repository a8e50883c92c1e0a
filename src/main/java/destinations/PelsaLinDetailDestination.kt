package destinations

import routes.RouteTag

/**
 * Tag for the detail screen of one micro pass.
 */
class PelsaLinDetailDestination(val articleId: String) : RouteTag
