/*
 * Describes an order request: the ordered article ids, a zone id, and optional payment provider
 * and intent data.
 */
package com.aldenor.app.dto

data class OrderRequestDTO(
    val orderedArticles: List<OrderedArticle>,
    val zoneId: String,
    val paymentData: PaymentData?
) {
    data class OrderedArticle(
        val articleId: String
    )

    data class PaymentData(
        val paymentProvider: String,
        val paymentIntentId: String
    )
}
