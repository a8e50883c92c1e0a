/*
 * Maps an order response to the Order model, keeping only the ordered article ids.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Order

data class OrderResponseDTO(
  val id: String,
  val attributes: Attributes
) {
    /**
     * Article ids keep the order of the response list.
     */
    fun toOrder(): Order = Order(id,attributes.orderedArticles.map { it.articleId })
    data class Attributes(val orderedArticles: List<OrderedArticle>){
        data class OrderedArticle(val articleId: String)
    }
}
