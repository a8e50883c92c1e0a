package checkout

import com.aldenor.shell.model.ArticleType
import routes.RouteTag

/**
 * Opens the purchase checkout for one article, its pay button labelled with priceLabel; the
 * article's type and micro pass flag go to the sheet and its selection dialog as they read them.
 */
data class PurchaseCheckoutRequest(
    val articleId: String,
    val priceLabel: String,
    val articleType: ArticleType = ArticleType.UNKNOWN,
    val isPelsaLin: Boolean = false,
) : RouteTag
