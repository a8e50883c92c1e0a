/*
 * Holds one optional ShopArticlesData that save replaces and clear resets to null.
 */
package app.shop

import app.article.ShopArticlesData

class ShopArticlesHolder {
    var shopArticles: ShopArticlesData? = null
        private set

    fun clear() {
        shopArticles = null
    }

    fun save(shopArticlesData: ShopArticlesData) {
        shopArticles = shopArticlesData
    }
}
