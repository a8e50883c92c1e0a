/*
 * Shows the pod battery re-ejection screen and sends the user back to battery re-checking through
 * the host activity. Back navigation, the view model's resume signal and a refresh navigation
 * event all make the same host call with LoadingState.PodBatteryReChecking. An analytics event is
 * tracked each time the fragment attaches.
 */
package com.aldenor.app.ui.batteryswap.podscan.reejection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aldenor.app.databinding.PodReEjectionFragmentBinding
import com.aldenor.app.dto.LoadingState
import com.aldenor.app.ui.batteryswap.BatterySwapHost
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.ui.base.BaseFragment

import org.koin.android.ext.android.inject

class PodBatteryReEjectFragment : BaseFragment() {

    private var listener: BatterySwapHost? = null
    override val viewModel: PodBatteryReEjectViewModel by inject()
    /**
     * Reads listener when invoked, so the call does nothing once the fragment is detached.
     */
    private val cancelAction: () -> Unit = {
        listener?.resumePodBatteryReChecking(LoadingState.PodBatteryReChecking)
    }

    override val backAction: () -> Unit get() = cancelAction

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity has to implement BatterySwapHost, or this cast throws a
        // ClassCastException.
        listener = context as BatterySwapHost
        AnalyticsTracker.track(AnalyticsEvent.PodBatteryReEjectionLoaded)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PodReEjectionFragmentBinding.inflate(inflater, container, false)
        binding.vm = viewModel

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()

        addDisposable(viewModel.output.resumePodBatteryReCheckingSignal.subscribe {
            listener?.resumePodBatteryReChecking(LoadingState.PodBatteryReChecking)
        })

        // Only RefreshEvent is handled; any other navigation event passes through the when without
        // effect.
        addDisposable(viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.RefreshEvent -> listener?.resumePodBatteryReChecking(LoadingState.PodBatteryReChecking)
            }
        })
    }
}
