/*
 * Header colour resource and rows, defaulting to header_default and empty.
 */
package shop.list

import design.R

data class ShopListUiState(
    val headerColor: Int = R.color.header_default,
    val items: List<ShopItem> = listOf()
)
