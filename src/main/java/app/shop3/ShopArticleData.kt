/*
 * Ties one article to the user's business-zone flag and a zone id.
 */
package app.shop3

import app.article.Article

data class ShopArticleData(
    val article: Article,
    val isUserInsideBusinessZone: Boolean,
    val zoneId: String
)
