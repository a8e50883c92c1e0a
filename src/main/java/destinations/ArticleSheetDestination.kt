package destinations

import routes.RouteTag

/**
 * Tag for the bottom sheet that explains an article's tender.
 */
class ArticleSheetDestination(val articleId: String) : RouteTag
