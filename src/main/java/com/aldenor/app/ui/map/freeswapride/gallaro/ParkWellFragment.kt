/*
 * Binds ParkWellViewModel to its layout and turns the view model's navigation events into actions
 * on the hosting activity. An open-device event is passed to the activity through BatterySwapHost,
 * and a refresh event finishes the activity. The host reference is held only between attach and
 * detach, and the event subscription is made on each resume and handed to addDisposable.
 */
package com.aldenor.app.ui.map.freeswapride.gallaro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.ParkWellFragmentBinding
import com.aldenor.app.ui.batteryswap.BatterySwapHost
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.get

class ParkWellFragment : BaseFragment() {

    override val viewModel: ParkWellViewModel by lazy { get() }
    private var host: BatterySwapHost? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the activity does not implement BatterySwapHost, so only such
        // activities can hold this fragment.
        host = context as BatterySwapHost
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ParkWellFragmentBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.navigator
            .subscribe {
                // Any other event type is ignored; after detach the host is null, so the
                // open-device event then does nothing.
                when (it) {
                    is AppNavigationEvent.OpenDeviceEvent -> host?.openDevice()
                    is AppNavigationEvent.RefreshEvent -> requireActivity().finish()
                }
            }.apply {
                addDisposable(this)
            }
    }
}
