package app.pricing.api

import app.article.Article

/**
 * The kind of shop service an article sells, as tracking reports it.
 */
enum class ShopServiceType(val value: String) {
    SUBSCRIPTION("subscription"),
    MICRO_PASS("micro_pass"),
    PASS("pass");

    companion object {
        fun from(article: Article): ShopServiceType = when {
            article.isSubscription -> SUBSCRIPTION
            article.isPelsaLin -> MICRO_PASS
            else -> PASS
        }
    }
}
