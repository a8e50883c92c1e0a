/*
 * Groups the article list with a zone id and an inside-zone flag.
 */
package app.article

data class ShopArticlesData(
    val articles: List<Article>,
    val isUserInsideBusinessZone: Boolean,
    val zoneId: String,
)
