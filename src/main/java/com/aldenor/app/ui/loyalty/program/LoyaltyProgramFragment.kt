/*
 * Shows the loyalty program as a pager of steps tied to a Lottie animation and connects it to the
 * view model. onViewCreated attaches the adapter. onResume registers a page listener and
 * subscribes to the view model's outputs, and each subscription is disposed on pause. Scrolling
 * the pager drives the animation's progress, and each selected page is sent back as First, Middle
 * or Last. Output events move the pager, fill it with steps, open dialogs or navigate to the map.
 */
package com.aldenor.app.ui.loyalty.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentLoyaltyProgramBinding
import com.aldenor.app.ui.loyalty.intro.LoyaltyIntroDialog
import com.aldenor.app.ui.map.LoyaltyProgressFragment as LoyaltyCheckpointProgressFragment
import com.aldenor.app.ui.loyalty.program.reset.LoyaltyProgramResetFragment
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.closeActivity
import com.aldenor.ui.util.navigate
import com.aldenor.ui.util.showDialog
import com.airbnb.lottie.LottieAnimationView
import org.koin.android.ext.android.inject

internal class LoyaltyProgramFragment : BaseFragment() {
    override val viewModel: LoyaltyProgramViewModel by inject()

    private lateinit var loyaltyProgramPagerAdapter: LoyaltyProgramPagerAdapter
    private var introFragment: LoyaltyIntroDialog? = null
    private var checkpointFragment: LoyaltyCheckpointProgressFragment? = null
    private var resetFragment: LoyaltyProgramResetFragment? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Looked up again on every access, so it can only be used while the view exists; requireView
     * throws otherwise.
     */
    private val loyaltyPager: ViewPager get() = requireView().findViewById(R.id.loyaltyPager)
    private val loyaltyLottie: LottieAnimationView get() = requireView().findViewById(R.id.loyaltyLottie)

    override val backAction: () -> Unit = { viewModel.dismiss() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentLoyaltyProgramBinding.inflate(
            inflater,
            container,
            false
        ).let { binding ->
            binding.vm = viewModel
            binding.root
        }
    }

    override fun onDestroy() {
        introFragment = null
        checkpointFragment = null
        resetFragment = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Registered on every resume; the previous listener is removed first so only one stays on the pager.
        pageChangeListener?.let { loyaltyPager.removeOnPageChangeListener(it) }
        // onPageScrolled maps the scroll position to animation progress, and onPageSelected
        // reports the page's place in the list to the view model.
        loyaltyPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
                updateLottieProgress(position, offset)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                emitPagerStep(viewModel.input.pageSelected, position)
            }
        }.also { pageChangeListener = it })

        // Subscriptions are made in onResume; disposeOnPause ties them to the fragment's disposal.
        viewModel.output.nextCheckpoint.subscribe { loyaltyPager.currentItem++ }.disposeOnPause()
        viewModel.output.previousCheckpoint.subscribe { loyaltyPager.currentItem-- }.disposeOnPause()
        viewModel.output.steps.subscribe { steps ->
            loyaltyProgramPagerAdapter.setSteps(steps)
            // The pager opens on the first step whose points differ from totalPoints. If every
            // step is complete, indexOfFirst returns -1 and ViewPager clamps that to page 0.
            loyaltyPager.currentItem = steps.indexOfFirst { it.points != it.totalPoints }
        }.disposeOnPause()

        viewModel.output.showInfo.subscribe {
            introFragment = LoyaltyIntroDialog()
            // The dialog is shown only while a fragment manager is available, and it reuses this
            // fragment's own tag.
            fragmentManager?.let { introFragment?.show(it, tag) }
        }.disposeOnPause()

        viewModel.output.showCheckpoints.subscribe {
            checkpointFragment = LoyaltyCheckpointProgressFragment()
            // requireFragmentManager throws if the fragment is not attached.
            checkpointFragment?.show(requireFragmentManager(), CHECKPOINT_FRAGMENT_TAG)
        }.disposeOnPause()

        viewModel.output.showGameReset.subscribe {
            resetFragment = LoyaltyProgramResetFragment()
            resetFragment?.show(requireFragmentManager(), RESET_FRAGMENT_TAG)
        }.disposeOnPause()

        viewModel.output.errorEvent.subscribe {
            showDialog(
                titleRes = R.string.rental_api_error_title,
                messageRes = R.string.loyalty_program_missing_message,
                positiveRes = R.string.ok_cta,
                onPositive = { viewModel.dismiss() }
            )
        }.disposeOnPause()

        viewModel.navigator.subscribe { event ->
            if (event is AppNavigationEvent.RefreshEvent) {
                // A refresh event opens the map screen and then closes the current activity.
                navigate(LoyaltyProgramFragmentDirections.actionToMapActivity(null))
                requireActivity().closeActivity()
            }
        }.disposeOnPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before onResume, because the steps subscription calls setSteps on
        // it.
        loyaltyProgramPagerAdapter = LoyaltyProgramPagerAdapter(view.context)
        loyaltyPager.adapter = loyaltyProgramPagerAdapter
    }

    // The animation loops every three pages
    private fun updateLottieProgress(position: Int, offset: Float) {
        // For example, position 4 with offset 0.5 gives actualPosition 1, so progress is
        // lerp(0.3333, 0.6666, 0.5), about 0.5.
        val actualPosition = if (position >= 3) position % 3 else position
        val startProgress = PAGE_OFFSETS[actualPosition]
        val endProgress = PAGE_OFFSETS[actualPosition + 1]
        loyaltyLottie.progress = lerp(startProgress, endProgress, offset)
    }

    private fun emitPagerStep(subject: com.jakewharton.rxrelay2.BehaviorRelay<LoyaltyProgramViewModel.PagePosition>, currentPosition: Int) {
        // If no steps have arrived yet, maxPosition is -1. With a single step it is 0, and the 0
        // branch wins, so that page is reported as First rather than Last.
        val maxPosition = viewModel.output.steps.value.orEmpty().size - 1
        val position = when (currentPosition) {
            0 -> LoyaltyProgramViewModel.PagePosition.First
            maxPosition -> LoyaltyProgramViewModel.PagePosition.Last
            else -> LoyaltyProgramViewModel.PagePosition.Middle
        }
        subject.accept(position)
    }

    private fun lerp(start: Float, end: Float, offset: Float): Float {
        // Offset 0 returns start and offset 1 returns end, with a straight line between them.
        return start + offset * (end - start)
    }

    companion object {
        private const val CHECKPOINT_FRAGMENT_TAG = "LoyaltyCheckpointProgressFragmentTag"
        private const val RESET_FRAGMENT_TAG = "LoyaltyProgramResetFragmentTag"

        /**
         * Progress marks at page boundaries a third apart, so scrolling across one page plays a
         * third of the animation.
         */
        private val PAGE_OFFSETS = floatArrayOf(0f, 0.3333f, 0.6666f, 1f, 1f)
    }
}
