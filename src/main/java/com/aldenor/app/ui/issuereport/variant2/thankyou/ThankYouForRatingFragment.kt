/*
 * Closing screen of the issue report, which loads the reported vehicle from its arguments and ends
 * the host activity with RESULT_OK. On each resume it logs an analytics event and subscribes to
 * two view model streams. A refresh navigation event finishes the activity directly. A go-to-store
 * output first logs the vehicle and opens this app's store listing, then finishes. The back action
 * is handed to the view model.
 */
package com.aldenor.app.ui.issuereport.variant2.thankyou

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentThankYouForRatingBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.app.utils.uiObserve
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.logGoToAppStore
import org.koin.android.ext.android.inject

class ThankYouForRatingFragment : BaseFragment() {

    override val viewModel: ThankYouForRatingViewModel by inject()

    override val backAction: () -> Unit = {
        viewModel.onBackPressed()
    }

    /**
     * The store listing opens only when both a context and an activity are present. After that,
     * RESULT_OK is set and the activity finishes in every case.
     */
    private fun goToStore() {
        logGoToAppStore(viewModel.vehicleDetailRepository.getVehicleForReport())
        context?.packageName?.let {
            activity?.let { activity -> ActivityUtils.openStoreListing(activity, it) }
        }
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentThankYouForRatingBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This event is logged again on every resume, not once per screen.
        AnalyticsTracker.track(AnalyticsEvent.SummaryViewLoaded)

        disposeOnPause(
            viewModel.navigator.subscribe { event ->
                when (event) {
                    is AppNavigationEvent.RefreshEvent -> {
                        requireActivity().apply {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
            }
        )

        disposeOnPause(
            viewModel.output.goToStore.uiObserve()
                .subscribe { goToStore() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, setupVehicle is never called.
        arguments?.let { args ->
            val fragmentArgs = ThankYouForRatingFragmentArgs.fromBundle(args)
            viewModel.setupVehicle(fragmentArgs.vehicleForReportID)
        }
    }

}
