/*
 * Shows a paged onboarding walkthrough built from the view model's step list. The pager adapter is
 * installed in onViewCreated. In onResume a page-change subscription keeps the indicator, title,
 * subtitle, next button and the step's Lottie animation in step with the visible page. A
 * RefreshEvent from the view model's navigator finishes the host activity.
 */
package com.aldenor.app.ui.batteryswap.onboarding.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.rd.PageIndicatorView
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentSwapOnboardingBinding
import com.aldenor.app.ui.batteryswap.onboarding.SwapOnboardingViewModel
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.pageChanges
import org.koin.android.ext.android.inject

class SwapOnboardingFragment : BaseFragment() {
    override val viewModel: SwapOnboardingViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is bound to the layout before the root is returned, so binding
        // expressions can read it.
        val binding = FragmentSwapOnboardingBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Both subscriptions are created in onResume, so they are set up again on every resume.
        addDisposable(
            viewModel.navigator
                .subscribe {
                    if (it is AppNavigationEvent.RefreshEvent) {
                        activity?.finish()
                    }
                }
        )

        // Each emitted position is used as an index into viewModel.steps, so it must stay below
        // steps.size; this holds because the adapter is built from the same list.
        addDisposable(
            requireView().findViewById<ViewPager>(R.id.swapViewPager)
                .pageChanges()
                .subscribe { position ->
                    requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView)
                        .setSelection(position)

                    requireView().findViewById<TextView>(R.id.swap_onboarding_title)
                        .text = getString(viewModel.steps[position].titleId)

                    requireView().findViewById<TextView>(R.id.swap_onboarding_subtitle)
                        .text = getString(viewModel.steps[position].bodyId)

                    // With 3 steps, position 2 is the last page, so the button shows the call to
                    // action and finishes the activity. Positions 0 and 1 get a Next button that
                    // moves the pager to position + 1. The click listener is replaced on every
                    // page change, so it always uses the current position.
                    if (position == viewModel.steps.size - 1) {
                        requireView().findViewById<Button>(R.id.nextButton).apply {
                            text = getString(R.string.swap_onboarding_cta)
                            setOnClickListener { activity?.finish() }
                        }
                    } else {
                        requireView().findViewById<Button>(R.id.nextButton).apply {
                            text = getString(R.string.how_to_next)
                            setOnClickListener {
                                requireView().findViewById<ViewPager>(R.id.swapViewPager)
                                    .setCurrentItem(position + 1)
                            }
                        }
                    }
                    // Only steps with an animation have a tagged view. The tag
                    // "animationViewTag<position>" must match the tag the adapter sets; a page the
                    // pager has not created yet is skipped.
                    viewModel.steps[position].lottieAnimation?.let {
                        val tag = "animationViewTag$position"

                        (requireView().findViewById<ViewPager>(R.id.swapViewPager)
                            .findViewWithTag<View>(tag) as LottieAnimationView?)?.playAnimation()
                    }
                }
        )

        // The loaded event is tracked on every resume, not only the first.
        AnalyticsTracker.track(AnalyticsEvent.HowToSwapLoaded)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ViewPager>(R.id.swapViewPager).apply {
            // offscreenPageLimit = 1 keeps the pages on each side of the current one created, so
            // the tagged animation view of a neighbouring step usually exists by the time it is
            // swiped in.
            adapter = OnboardingPagerAdapter(viewModel.steps, view.context)
            offscreenPageLimit = 1
        }
    }
}
