/*
 * Shows the free-swap aborted screen with its layout bound to the view model, and acts on the view
 * model's navigation events while resumed. A refund event sets the host's loading state to None,
 * and a reload event finishes the hosting activity. The host is taken from the context at attach
 * and cleared at detach, so a refund event that arrives while detached changes nothing.
 */
package com.aldenor.app.ui.batteryswap.aborted.freeswap

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FreeSwapAbortedBinding
import com.aldenor.app.dto.LoadingState
import com.aldenor.app.ui.batteryswap.BatterySwapHost
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class FreeSwapAbortedFragment : BaseFragment() {
    override val viewModel: FreeSwapAbortedViewModel by inject()
    private var listener: BatterySwapHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement BatterySwapHost, or this cast throws
        // ClassCastException when the fragment attaches.
        this.listener = context as BatterySwapHost
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FreeSwapAbortedBinding.inflate(inflater, container, false)
        layout.vm = viewModel
        return layout.root
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is added on each resume and handed to addDisposable; any event type
        // other than the two checked below is ignored.
        addDisposable(
            viewModel.navigator
                .subscribe {
                    if (it is AppNavigationEvent.OpenRefundEvent) {
                        listener?.setLoadingState(LoadingState.None)
                    } else if (it is AppNavigationEvent.ReloadEvent) {
                        this.activity?.finish()
                    }
                }
        )
    }

}
