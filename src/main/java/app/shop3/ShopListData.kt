/*
 * Groups articles with zone flag, zone id and an active-subscription flag.
 */
package app.shop3

import app.article.Article

data class ShopListData(
    val articles: List<Article>,
    val isUserInsideBusinessZone: Boolean,
    val zoneId: String,
    val hasActiveSubscription: Boolean
)
