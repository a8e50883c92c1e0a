/*
 * Bundles two ShopArticleData values, kept as fakeArticle and realArticle.
 */
package app.shop3

data class FakePremiumPassArticle(
    val fakeArticle: ShopArticleData,
    val realArticle: ShopArticleData
)
