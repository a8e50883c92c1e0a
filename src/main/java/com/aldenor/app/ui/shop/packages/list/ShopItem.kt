package com.aldenor.app.ui.shop.packages.list

/**
 * A row of the packages list; [viewType] picks its holder in ShopListAdapter: the header, the rider's active
 * subscription (opens its details), a pass, or a Rheinbahn ticket (each opens its article).
 */
sealed class ShopItem(val viewType: Int) {
    object Header : ShopItem(1)

    class ActiveSubscription(private val onOpen: () -> Unit) : ShopItem(6) {
        fun open() = onOpen()
    }

    class Pass(val articleId: String, val title: String, val price: String, private val onOpen: (String) -> Unit) : ShopItem(8) {
        fun open() = onOpen(articleId)
    }

    class Rheinbahn(val articleId: String, val title: String, val price: String, private val onOpen: (String) -> Unit) : ShopItem(92) {
        fun open() = onOpen(articleId)
    }
}
