package com.aldenor.app.ui.shop.packages.checkout

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The checkout's actions in packages_flow_graph (what the Navigation safe-args plugin writes): the payment screen,
 * and the result of the bought article.
 */
class PackagesCheckoutFragmentDirections private constructor() {

    private data class ActionToArticleFragment(val searchQuery: String?) : NavDirections {
        override val actionId: Int = R.id.action_to_article_fragment

        override val arguments: Bundle
            get() = Bundle().apply { putString("searchQuery", searchQuery) }
    }

    companion object {
        @JvmStatic
        fun actionToPaymentActivity(): NavDirections = ActionOnlyNavDirections(R.id.action_to_payment_activity)

        @JvmStatic
        fun actionToArticleFragment(searchQuery: String?): NavDirections = ActionToArticleFragment(searchQuery)
    }
}
