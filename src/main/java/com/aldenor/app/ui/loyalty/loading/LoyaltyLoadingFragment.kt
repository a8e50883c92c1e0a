/*
 * Shows a plain loading layout while its view model works out where the loyalty flow should go,
 * and reacts to its output only between resume and pause. An error event opens a dialog whose OK
 * button retries. Navigator events route to the intro screen, to the program screen, or on refresh
 * to the map activity while finishing the host activity.
 */
package com.aldenor.app.ui.loyalty.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentLoadingBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.finishActivity
import com.aldenor.ui.util.navigate
import com.aldenor.ui.util.showDialog
import org.koin.android.ext.android.inject

class LoyaltyLoadingFragment : BaseFragment() {

    override val viewModel: LoyaltyLoadingViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // No view model or background is bound here, unlike the intro screen.
        return FragmentLoadingBinding.inflate(inflater, container, false).root
    }

    override val retryAction: () -> Unit = {
        viewModel.retry()
    }

    /**
     * Both subscriptions are made on every resume and disposed on pause, so handlers do not pile
     * up across resumes.
     */
    override fun onResume() {
        super.onResume()

        viewModel.output.errorEvent.subscribe {
            showDialog(
                this,
                titleRes = R.string.rental_api_error_title,
                messageRes = R.string.loyalty_program_missing_message,
                positiveActionLabelRes = R.string.ok_cta,
                positiveAction = { viewModel.retry() }
            )
        }.disposeOnPause()

        viewModel.navigator.subscribe {
            when {
                it is AppNavigationEvent.OpenSectionEvent.OpenSectionDetailEvent -> navigate(LoyaltyLoadingFragmentDirections.actionToIntroFragment())
                it is AppNavigationEvent.OpenSectionEvent.OpenSectionBackEvent -> navigate(LoyaltyLoadingFragmentDirections.actionToProgramFragment())
                it is AppNavigationEvent.RefreshEvent -> {
                    navigate(LoyaltyLoadingFragmentDirections.actionToMapActivity(null))
                    requireActivity().finishActivity()
                }
            }
        }.disposeOnPause()
    }
}
