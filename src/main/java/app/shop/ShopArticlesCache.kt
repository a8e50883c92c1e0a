/*
 * Keeps at most one ShopArticlesData in memory; only save and clear change it.
 */
package app.shop

import app.article.ShopArticlesData

class ShopArticlesCache {
    var shopArticles: ShopArticlesData? = null
        private set

    fun save(shopArticlesData: ShopArticlesData) {
        shopArticles = shopArticlesData
    }

    fun clear() {
        shopArticles = null
    }
}
