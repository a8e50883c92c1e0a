package com.aldenor.app.ui.shop.packages.result

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of PackagesResultFragment in packages_flow_graph (what the Navigation safe-args plugin writes): the
 * search query, the bought article.
 */
data class PackagesResultFragmentArgs(val searchQuery: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("searchQuery", searchQuery) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PackagesResultFragmentArgs {
            bundle.classLoader = PackagesResultFragmentArgs::class.java.classLoader
            return PackagesResultFragmentArgs(if (bundle.containsKey("searchQuery")) bundle.getString("searchQuery") else null)
        }
    }
}
