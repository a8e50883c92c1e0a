/*
 * Hosts the battery swap flow: it sets up a data-bound layout, starts loading the user and
 * contracts from the launch extras, and turns navigator events from BatterySwapViewModel into
 * destinations of the swap navigation graph. Fragments call back through the BatterySwapHost
 * methods, most of which forward to the view model, whose events then come back through
 * observeNavigation as navigation. Several events check the current destination so that a repeated
 * event does not push the same screen again. A swipe-dismiss behavior on the info bubble reports
 * drags and dismissals to the onboarding view model, which also receives the navigation state
 * stream as its loading state.
 */
package com.aldenor.app.ui.batteryswap

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import com.google.android.material.behavior.SwipeDismissBehavior
import com.aldenor.app.BatterySwapFlowGraphDirections
import com.aldenor.app.R
import com.aldenor.app.databinding.ActivityBatterySwapBinding
import com.aldenor.app.dto.LoadingState
import com.aldenor.app.dto.SwappableVehicle
import com.aldenor.app.model.BatterySwap
import com.aldenor.app.tracking.SwapTracker
import com.aldenor.app.ui.batteryswap.onboarding.OnboardingViewModel
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.app.utils.HorizontalSwipeDismissBehavior
import com.aldenor.ui.base.BaseActivity
import com.aldenor.ui.util.navigate
import org.koin.android.ext.android.inject

class BatterySwapActivity : BaseActivity(), BatterySwapHost {

    override val viewModel: BatterySwapViewModel by inject()

    private val onboardingViewModel: OnboardingViewModel by inject()
    /**
     * Reading the lazily injected onboardingViewModel here resolves it when the activity is
     * constructed, before onCreate runs.
     */
    override val onboardingSteps: List<OnboardingViewModel> = listOf(onboardingViewModel)

    /**
     * The tracker is used only when a free swap abort actually navigates.
     */
    val tracker: SwapTracker by inject()

    // Destinations on which the eject confirmation is not opened again
    private val prePodFragmentIds: List<Int> = listOf(
        R.id.ejectBatteryConfirmationFragment,
        R.id.podPreScanFragment,
        R.id.scanPodFragment
    )

    // Destinations on which the scan pod explanation is not opened again
    private val scanPodFragmentIds: List<Int> = listOf(
        R.id.scanPodFragment,
        R.id.scanPodExplanationFragment
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to ActivityBatterySwapBinding only holds while this layout generates that
        // binding class.
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_battery_swap) as ActivityBatterySwapBinding
        binding.setViewModel(onboardingViewModel)
        // With no extras, neither the user nor the contracts are requested.
        intent.extras?.let { bundle ->
            viewModel.requestUser(BatterySwapActivityArgs.fromBundle(bundle).freeSwapId)
            viewModel.requestContracts(BatterySwapActivityArgs.fromBundle(bundle).contractId)
        }
        observeNavigation()
        setupSwipeDismiss(binding)
        // Each navigation state emitted by the view model is written into the onboarding loading
        // state, and the subscription is handed to setupNavigationDisposable like the navigator
        // subscription.
        val disposable = viewModel.navigationState().observe()
            .subscribe(onboardingViewModel.loadingState().set())
        setupNavigationDisposable(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.track(AnalyticsEvent.ActivityDestroyed)
    }

    /**
     * The !! throws if the layout has no nav_host_fragment; the result is null only when the
     * controller has no current destination. A null id is never in a list and never equals a
     * fragment id, so the guards below let navigation proceed in that case.
     */
    private fun currentDestinationId(): Int? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .findNavController().currentDestination?.id

    private fun setupSwipeDismiss(binding: ActivityBatterySwapBinding) {
        val swipeBehavior = HorizontalSwipeDismissBehavior(object : HorizontalSwipeDismissBehavior.Listener {
            override fun onDismiss(view: View) {
                onboardingViewModel.dismissSwapInfo()
            }

            override fun onDragStateChanged(state: Int) {
                when (state) {
                    SwipeDismissBehavior.STATE_DRAGGING ->
                        onboardingViewModel.onDragStarted()

                    SwipeDismissBehavior.STATE_IDLE ->
                        onboardingViewModel.onDragSettled()
                }
            }
        })
        // Dismissal is allowed in any direction, not just one side.
        swipeBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
        // The behavior only takes effect because the bubble's layout params are CoordinatorLayout
        // params; a different parent would make this cast throw.
        val params = binding.infoBubbleLayout.swapInfoBubble.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = swipeBehavior
    }

    private fun observeNavigation() {
        val disposable = viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.OpenScooterEvent -> {
                    navigate(BatterySwapFlowGraphDirections.actionToParkWellFragment())
                }
                is AppNavigationEvent.SwappableVehicleEvent -> {
                    navigate(
                        BatterySwapFlowGraphDirections.actionToSwappableVehicle(
                            event.swappableVehicle
                        ))
                }
                is AppNavigationEvent.OpenLanguageEvent -> {
                    // The confirmation also counts as already shown while on the pre-scan or scan
                    // step, so a late duplicate event does not send the user back to it.
                    if (currentDestinationId() !in prePodFragmentIds) {
                        navigate(BatterySwapFlowGraphDirections.actionToEjectBatteryConfirmationFragment())
                    }
                }
                is AppNavigationEvent.Loading -> {
                    navigate(BatterySwapFlowGraphDirections.actionToLoadingFailure().setMessage(event.state.message))
                }
                is AppNavigationEvent.OpenRideHistoryEvent -> {
                    // Skipped while on the scan step or the explanation itself.
                    if (currentDestinationId() !in scanPodFragmentIds) {
                        navigate(BatterySwapFlowGraphDirections.actionToScanPodExplanationFragment())
                    }
                }
                is AppNavigationEvent.OpenLostItemEvent -> {
                    navigate(BatterySwapFlowGraphDirections.actionToBatterySwapReEjectFragment())
                }
                is AppNavigationEvent.OpenRefundEvent -> {
                    // Not pushed again when the swapping screen is already on top.
                    if (currentDestinationId() != R.id.batterySwappingFragment) {
                        navigate(BatterySwapFlowGraphDirections.actionToBatterySwappingFragment())
                    }
                }
                is AppNavigationEvent.BatterySwapDetailEvent -> {
                    navigate(BatterySwapFlowGraphDirections.actionToBatterySwap(event.batterySwap, false))
                }
                is AppNavigationEvent.BatterySwapInfoEvent -> {
                    // Same destination as BatterySwapDetailEvent, differing only in the boolean
                    // argument.
                    navigate(BatterySwapFlowGraphDirections.actionToBatterySwap(event.batterySwap, true))
                }
                is AppNavigationEvent.OpenTermsEvent -> {
                    navigate(BatterySwapFlowGraphDirections.actionToSwapAbortedFragment())
                }
                is AppNavigationEvent.SwapAbortedWithRetry -> {
                    // The abort is tracked only when the screen is actually opened, so a repeated
                    // event neither pushes it twice nor counts it twice.
                    if (currentDestinationId() != R.id.freeSwapAbortedFragment) {
                        tracker.trackFreeSwapAborted(event.preScanning, event.vehicle)
                        navigate(BatterySwapFlowGraphDirections.actionToFreeSwapAbortedFragment())
                    }
                }
                is AppNavigationEvent.OpenSafetyEvent -> {
                    navigate(BatterySwapFlowGraphDirections.actionToCancelSwapFragment())
                }
                is AppNavigationEvent.EjectionFailure -> {
                    navigate(BatterySwapFlowGraphDirections.actionToEjectionFails(event.isFreeSwap))
                }
                is AppNavigationEvent.BatterySwapEvent -> {
                    if (currentDestinationId() != R.id.swapCompletedFragment) {
                        // The first argument is passed as null and the state is taken from the
                        // event's swap.
                        navigate(BatterySwapFlowGraphDirections.actionToSwapCompletedFragment(null, event.batterySwap.state))
                    }
                }
                is AppNavigationEvent.OpenReceiptEvent -> {
                    // Ends the whole flow by closing the activity rather than navigating.
                    finish()
                }
            }
        }
        setupNavigationDisposable(disposable)
    }

    /**
     * The host callbacks below forward to the view model, whose resulting events come back through
     * observeNavigation.
     */
    override fun showSwapInfo() = viewModel.showSwapInfo()

    override fun onInfoRequested() = viewModel.requestHistory()

    override fun onInfoDismissed() = viewModel.dismissSwapInfo()

    override fun onLoadingStateChanged(loadingState: LoadingState) =
        viewModel.setLoading(loadingState)

    override fun onBatteryEjectRequested() = viewModel.ejectBattery()

    /**
     * Starting a swap hides the info bubble the same way an explicit dismissal does.
     */
    override fun onSwapStarted() = viewModel.dismissSwapInfo()

    override fun onSwapEnded() = viewModel.endSwap()

    /**
     * Unlike the other callbacks, this navigates directly instead of going through the view model,
     * passing true as the second argument.
     */
    override fun onVehicleSwappable(swappableVehicle: SwappableVehicle) {
        navigate(
            BatterySwapFlowGraphDirections.actionToSwappableVehicleInfo(swappableVehicle, true)
        )
    }

    override fun onBatterySwapSelected(batterySwap: BatterySwap) =
        viewModel.setBatterySwap(batterySwap)

    override fun navigateBack() {
        // Moves up one level in the navigation graph; the same !! rule as currentDestinationId
        // applies.
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController().navigateUp()
    }
}
