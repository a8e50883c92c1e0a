package com.aldenor.app.ui.batteryswap.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of swapOnboardingActivity in swap_onboarding_flow_graph (what the Navigation
 * safe-args plugin writes): whether the activity opens on the how-to pages.
 */
data class SwapOnboardingActivityArgs(val shouldNavigateToOnboarding: Boolean = false) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putBoolean("shouldNavigateToOnboarding", shouldNavigateToOnboarding) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SwapOnboardingActivityArgs {
            bundle.classLoader = SwapOnboardingActivityArgs::class.java.classLoader
            return SwapOnboardingActivityArgs(
                if (bundle.containsKey("shouldNavigateToOnboarding")) bundle.getBoolean("shouldNavigateToOnboarding") else false
            )
        }
    }
}
