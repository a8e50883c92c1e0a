/*
 * Bundles the article being checked out, its type, a flag and the checkout button label.
 */
package app.checkout.model

import com.aldenor.shell.model.ArticleType

data class CheckoutInputData(
    val articleId: String,
    val articleType: ArticleType,
    val isPelsaLin: Boolean,
    val checkoutButtonText: String
)
