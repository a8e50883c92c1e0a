/*
 * Sets up the swap onboarding layout. When it is launched with extras whose
 * shouldNavigateToOnboarding flag is true, it navigates straight to the onboarding fragment.
 */
package com.aldenor.app.ui.batteryswap.onboarding

import android.os.Bundle
import com.aldenor.app.R
import com.aldenor.app.SwapOnboardingFlowGraphDirections
import com.aldenor.ui.base.BaseActivity
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

class SwapOnboardingActivity : BaseActivity() {
    override val viewModel: SwapOnboardingViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_swap_onboarding)
        // This runs after setContentView, so the layout is in place before navigating. If the
        // intent has no extras, no navigation happens.
        intent?.extras?.let(SwapOnboardingActivityArgs::fromBundle)?.apply {
            if (shouldNavigateToOnboarding) NavigationUtils.navigateFromActivity(
                this@SwapOnboardingActivity,
                SwapOnboardingFlowGraphDirections.actionToOnboardingFragment()
            )
        }
    }
}
