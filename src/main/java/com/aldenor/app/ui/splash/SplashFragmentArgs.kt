package com.aldenor.app.ui.splash

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of SplashFragment in splash_flow_graph (what the Navigation safe-args plugin
 * writes): origin, the launch intent's extras the activity hands to the graph.
 */
data class SplashFragmentArgs(val origin: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("origin", origin) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SplashFragmentArgs {
            bundle.classLoader = SplashFragmentArgs::class.java.classLoader
            return SplashFragmentArgs(if (bundle.containsKey("origin")) bundle.getString("origin") else null)
        }
    }
}
