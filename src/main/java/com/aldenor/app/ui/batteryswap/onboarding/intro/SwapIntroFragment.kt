/*
 * Shows the swap intro screen bound to SwapIntroViewModel and reacts to events from its navigator.
 * A RefreshEvent finishes the hosting activity, and an OpenPrivacyCenterEvent navigates to
 * onboarding. Every other event is ignored.
 */
package com.aldenor.app.ui.batteryswap.onboarding.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentSwapIntroBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

class SwapIntroFragment : BaseFragment() {

    override val viewModel: SwapIntroViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSwapIntroBinding.inflate(inflater, container, false).apply {
            vm = viewModel
        }.root
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is made each time the fragment resumes. The returned disposable is
        // passed to addDisposable.
        viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.RefreshEvent -> {
                    // activity is null while the fragment is detached, and then finish is skipped.
                    activity?.finish()
                }
                is AppNavigationEvent.OpenPrivacyCenterEvent -> {
                    // An OpenPrivacyCenterEvent leads to the actionToOnboarding direction.
                    NavigationUtils.navigateFromFragment(this, SwapIntroFragmentDirections.actionToOnboarding())
                }
                else -> {
                }
            }
        }.let(::addDisposable)
    }
}
