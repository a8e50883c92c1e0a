/*
 * Models an order response made of an id plus attributes, which hold the ordered articles and an
 * optional client token, and turns it into a domain Order.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.JsonClass
import domain.Order

@JsonClass(generateAdapter = true)
data class OrderResponseDTO(
        val id: String,
        val attributes: Attributes
) {
    @JsonClass(generateAdapter = true)
    data class Attributes(
            val orderedArticles: List<OrderedArticle>,
            val oneOffClientToken: String?
    ) {
        @JsonClass(generateAdapter = true)
        data class OrderedArticle(
                val articleId: String
        )
    }

    /**
     * The article ids keep their list order, and an empty list gives an empty articleIds.
     */
    fun toDomain(): Order =
            Order(
                    id = id,
                    articleIds = attributes.orderedArticles.map { it.articleId },
                    clientToken = attributes.oneOffClientToken
            )
}
