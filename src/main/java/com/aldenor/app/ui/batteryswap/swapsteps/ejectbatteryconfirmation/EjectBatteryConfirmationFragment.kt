/*
 * Shows the step that confirms the ejection, with the view model bound into the layout. While
 * resumed, it maps two navigation events: opening accessibility navigates to the pre-scan step,
 * and reload asks the host activity to reload the battery status. The host is cast at attach and
 * cleared at detach, so a reload after detach is skipped.
 */
package com.aldenor.app.ui.batteryswap.swapsteps.ejectbatteryconfirmation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentEjectBatteryConfirmationBinding
import com.aldenor.app.ui.batteryswap.BatterySwapHost
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.navigate
import org.koin.android.ext.android.inject

/**
 * Battery swap step confirming the battery ejection.
 */
class EjectBatteryConfirmationFragment : BaseFragment() {
    override val viewModel by inject<EjectBatteryConfirmationViewModel>()

    private var listener : BatterySwapHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casting to a nullable type still throws ClassCastException when the context is an
        // activity that does not implement BatterySwapHost.
        listener = context as BatterySwapHost?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEjectBatteryConfirmationBinding
                .inflate(inflater, container, false)
                .apply { vm = viewModel }

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()

        // Only these two events are handled; all other navigation events are ignored.
        viewModel.navigator
                .subscribe { event ->
                    when(event) {
                        is AppNavigationEvent.OpenAccessibilityEvent -> {
                            navigate(this, EjectBatteryConfirmationFragmentDirections.actionToPreScan())
                        }
                        is AppNavigationEvent.ReloadEvent -> {
                            // Reload is left to the host activity; this fragment does not reload
                            // anything itself.
                            listener?.reloadBatteryStatus()
                        }
                    }
                }
                .let { addDisposable(it) }
    }
}
