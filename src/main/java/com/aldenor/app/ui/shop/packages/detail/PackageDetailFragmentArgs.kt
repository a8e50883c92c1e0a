package com.aldenor.app.ui.shop.packages.detail

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of PackageDetailFragment in packages_flow_graph (what the Navigation safe-args plugin writes): the
 * package's article id.
 */
data class PackageDetailFragmentArgs(val articleId: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("articleId", articleId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PackageDetailFragmentArgs {
            bundle.classLoader = PackageDetailFragmentArgs::class.java.classLoader
            return PackageDetailFragmentArgs(if (bundle.containsKey("articleId")) bundle.getString("articleId") else null)
        }
    }
}
