package com.aldenor.app.ui.shop.packages.detail

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The package detail's actions in packages_flow_graph (what the Navigation safe-args plugin writes): the checkout
 * of the article, and the subscription details.
 */
class PackageDetailFragmentDirections private constructor() {

    private data class OpenArticleFragment(val secret: String?) : NavDirections {
        override val actionId: Int = R.id.openArticleFragment

        override val arguments: Bundle
            get() = Bundle().apply { putString("secret", secret) }
    }

    companion object {
        @JvmStatic
        fun openArticleFragment(secret: String?): NavDirections = OpenArticleFragment(secret)

        @JvmStatic
        fun openSubscriptionDetailsActivity(): NavDirections = ActionOnlyNavDirections(R.id.openSubscriptionDetailsActivity)
    }
}
