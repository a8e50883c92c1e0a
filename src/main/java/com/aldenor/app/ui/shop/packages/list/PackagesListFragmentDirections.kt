package com.aldenor.app.ui.shop.packages.list

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R

/**
 * The packages list's actions in packages_flow_graph (what the Navigation safe-args plugin writes): a package's
 * detail, and the subscription details.
 */
class PackagesListFragmentDirections private constructor() {

    private data class OpenArticleFragment(val articleId: String?) : NavDirections {
        override val actionId: Int = R.id.openArticleFragment

        override val arguments: Bundle
            get() = Bundle().apply { putString("articleId", articleId) }
    }

    companion object {
        @JvmStatic
        fun openArticleFragment(articleId: String?): NavDirections = OpenArticleFragment(articleId)

        @JvmStatic
        fun openSubscriptionDetailsActivity(): NavDirections = ActionOnlyNavDirections(R.id.openSubscriptionDetailsActivity)
    }
}
