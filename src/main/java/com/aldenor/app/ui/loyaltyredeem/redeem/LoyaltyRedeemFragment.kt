/*
 * Shows the reward redemption screen, bound to an injected view model, and turns that view model's
 * events into leaving the screen. While resumed, it listens to two streams. An error event shows a
 * dialog whose OK button leads to the map, and the navigator sends certain events to the map or to
 * the loyalty activity. Both exits navigate only when the fragment is attached and is still the
 * current destination, and then finish the hosting activity.
 */
package com.aldenor.app.ui.loyaltyredeem.redeem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentLoyaltyRedeemBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.DialogUtils
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

class LoyaltyRedeemFragment : BaseFragment() {

    // region Init

    override val viewModel: LoyaltyRedeemViewModel by inject()

    // endregion Init

    // region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLoyaltyRedeemBinding.inflate(inflater, container, false)
        // Exposes the view model to the layout's data-binding expressions.
        binding.vm = this.viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Each onResume registers a fresh subscription through addDisposable.
        addDisposable(this.viewModel.output.errorEvent.subscribe {
            DialogUtils.showDialog(this, title = R.string.rental_api_error_title, message = R.string.loyalty_program_reward_not_found,
                positiveActionButton = R.string.ok_cta, positiveCallback = this::onMapRequested)
        })
        addDisposable(this.viewModel.navigator.subscribe {
            when {
                // RefreshEvent is matched by equality and the preselection result by type; events
                // matching neither branch are ignored.
                it is AppNavigationEvent.PreselectionResultEvent || it == AppNavigationEvent.RefreshEvent -> onMapRequested()
                it is AppNavigationEvent.OpenSectionEvent.OpenSectionBackEvent -> onLoyaltyActivityRequested()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion Lifecycle

    // region Listeners

    private fun onLoyaltyActivityRequested() {
        if (isAdded){
            val currentDest = findNavController().currentDestination?.id
            // Navigating only from this destination keeps a repeated event from firing this
            // fragment's action from elsewhere in the graph.
            if (currentDest == R.id.loyaltyRedeemFragment) {
                val action = LoyaltyRedeemFragmentDirections.actionToLoyaltyActivity()
                NavigationUtils.navigate(this, action)
            }
        }
        // Runs whether or not the navigation above took place.
        ActivityUtils.finishActivity(requireActivity())
    }

    private fun onMapRequested() {
        if (isAdded){
            val currentDest = findNavController().currentDestination?.id
            if (currentDest == R.id.loyaltyRedeemFragment) {
                val action = LoyaltyRedeemFragmentDirections.actionToMapActivity(null)
                NavigationUtils.navigate(this, action)
            }
        }
        ActivityUtils.finishActivity(requireActivity())
    }

    // endregion Listeners

}
