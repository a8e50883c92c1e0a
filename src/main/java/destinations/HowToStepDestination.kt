package destinations

import routes.RouteTag

/**
 * The shop home opened on one pass's page.
 */
class HowToStepDestination(val articleId: String) : RouteTag
