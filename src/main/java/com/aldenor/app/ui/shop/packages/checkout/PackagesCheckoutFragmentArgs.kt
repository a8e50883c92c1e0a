package com.aldenor.app.ui.shop.packages.checkout

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of PackagesCheckoutFragment in packages_flow_graph (what the Navigation safe-args plugin writes):
 * the secret, the article to check out.
 */
data class PackagesCheckoutFragmentArgs(val secret: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("secret", secret) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PackagesCheckoutFragmentArgs {
            bundle.classLoader = PackagesCheckoutFragmentArgs::class.java.classLoader
            return PackagesCheckoutFragmentArgs(if (bundle.containsKey("secret")) bundle.getString("secret") else null)
        }
    }
}
