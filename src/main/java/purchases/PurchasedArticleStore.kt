package purchases

/**
 * The ids of the articles this user has bought, so that offers of them are not shown again.
 */
interface PurchasedArticleStore {
    fun getPurchasedArticleIds(): List<String>
}
