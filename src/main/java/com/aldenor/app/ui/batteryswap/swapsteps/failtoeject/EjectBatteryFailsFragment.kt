/*
 * Shows the screen for a failed ejection. In onCreate it hands the swap from the navigation
 * arguments to the view model. While resumed, it finishes the activity on a reload event and opens
 * the given site on a web view event.
 */
package com.aldenor.app.ui.batteryswap.swapsteps.failtoeject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.aldenor.app.databinding.FragmentEjectBatteryFailsBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.util.openUrl
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

/**
 * When battery does not properly eject.
 */
class EjectBatteryFailsFragment : BaseFragment() {
    override val viewModel by inject<EjectBatteryFailsViewModel>()

    /**
     * navArgs reads the bundle lazily and throws IllegalStateException when it is first read in
     * onCreate if the fragment has no arguments.
     */
    private val args by navArgs<EjectBatteryFailsFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unlike the eject step, setup happens in onCreate, so it runs once per fragment instance
        // and before any view exists.
        viewModel.setup(args.batterySwap)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEjectBatteryFailsBinding
                .inflate(inflater, container, false)
                .apply { vm = viewModel }
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        viewModel.navigator
                .subscribe { event ->
                    when(event) {
                        is AppNavigationEvent.ReloadEvent -> {
                            // A reload here closes the hosting activity instead of refreshing this
                            // screen.
                            activity?.finish()
                        }
                        is AppNavigationEvent.WebViewEvent -> {
                            // Without an attached activity, the URL is not opened.
                            activity?.let {
                                it.openUrl(event.siteToOpen)
                            }
                        }
                    }
                }
                .let { addDisposable(it) }
    }
}
