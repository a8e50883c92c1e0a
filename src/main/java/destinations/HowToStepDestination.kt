package destinations

import routes.RouteTag

/**
 * The purchase success screen of the article bought (purchase.success2, in the shop's activity).
 */
class HowToStepDestination(val articleId: String) : RouteTag
