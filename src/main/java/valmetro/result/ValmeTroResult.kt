package valmetro.result

import checkoutresult.PurchaseCheckoutResult
import com.aldenor.shell.model.ArticleType

/**
 * What the purchase checkout hands on to the screens that started it.
 */
sealed interface ValmeTroResult : PurchaseCheckoutResult {
    /** The payment method is chosen: the checkout goes on with this article. */
    data class Input(val articleId: String, val articleType: ArticleType) : ValmeTroResult

    /** The order for the article is placed and paid. */
    data class Purchased(val articleId: String, val articleType: ArticleType) : ValmeTroResult
}
