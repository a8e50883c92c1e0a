/*
 * Shows the loyalty introduction screen, whose binding gets a solid primary-background drawable
 * and the injected view model. Between resume and pause, the view model's navigator events decide
 * what happens next. A back-section event opens the program screen and logs the Intro screen, a
 * web view event opens that event's site, and a refresh event goes to the map activity and
 * finishes the host activity.
 */
package com.aldenor.app.ui.loyalty.intro

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentLoyaltyIntroBinding
import com.aldenor.app.tracking.PaymentTracker
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.finishActivity
import com.aldenor.ui.util.navigate
import org.koin.android.ext.android.inject

class LoyaltyIntroFragment : BaseFragment() {

    override val viewModel: LoyaltyIntroViewModel by inject()
    private val tracker: PaymentTracker by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = FragmentLoyaltyIntroBinding.inflate(inflater, container, false)

        // The colour is resolved with ContextCompat against the attached context.
        binding.background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.primaryBackground))
        binding.viewModel = viewModel

        return binding.root
    }

    /**
     * Handed to the base class as its retry hook, and it only forwards to viewModel.retry.
     */
    override val retryAction: () -> Unit = {
        viewModel.retry()
    }

    override fun onResume() {
        super.onResume()

        // Subscriptions are made on every resume, so each one goes to disposeOnPause to keep handlers
        // from stacking up across resumes. Events other than the three below are ignored.
        viewModel.navigator.subscribe {
            when {
                it is AppNavigationEvent.OpenSectionEvent.OpenSectionBackEvent -> {
                    navigate(LoyaltyIntroFragmentDirections.actionToProgramFragment())
                    tracker.trackEvent(PaymentTracker.Screen.Intro)
                }
                it is AppNavigationEvent.WebViewEvent -> ActivityUtils.openSite(requireActivity(), it.siteToOpen)
                it is AppNavigationEvent.RefreshEvent -> {
                    // Null fills the map action's argument, and the host activity is finished
                    // right after, so back does not lead back into the loyalty flow.
                    navigate(LoyaltyIntroFragmentDirections.actionToMapActivity(null))
                    requireActivity().finishActivity()
                }
            }
        }.disposeOnPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is tracked in onViewCreated, so it fires once per view creation rather than on
        // every resume.
        tracker.trackScreenView()
    }
}
