/*
 * A route tag carrying an article id, plus a pass flag that defaults to false.
 */
package destinations

import routes.RouteTag

class ArticleDestination(
    val articleId: String,
    val isFakePass: Boolean = false
) : RouteTag
