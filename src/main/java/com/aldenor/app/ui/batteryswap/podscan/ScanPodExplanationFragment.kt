/*
 * Shows the explanation screen before a pod scan, binding the injected view model to the layout
 * and acting on its events. Navigation events received while resumed open one of two dialogs, open
 * a URL, or navigate to the pod scanner, and the view model's cancel signal asks the host activity
 * to cancel the swap. The dialog instances live only while the view exists, and the host is held
 * only between attach and detach.
 */
package com.aldenor.app.ui.batteryswap.podscan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aldenor.app.databinding.FragmentScanPodExplanationBinding
import com.aldenor.app.ui.batteryswap.BatterySwapHost
import com.aldenor.app.ui.batteryswap.hosts.HostsAroundYouFragment
import com.aldenor.app.ui.customersupport.CustomerSupportDialog
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.NavigationUtils

import org.koin.android.ext.android.inject

class ScanPodExplanationFragment : BaseFragment() {

    override val viewModel: ScanPodExplanationViewModel by inject()
    private var hostsFragment: HostsAroundYouFragment? = null
    private var supportFragment: CustomerSupportDialog? = null
    private var listener: BatterySwapHost? = null
    /**
     * Reads listener at call time, so after onDetach cancelling does nothing.
     */
    private val cancelAction: () -> Unit = { listener?.cancelSwap() }

    /**
     * Back navigation cancels the whole swap rather than just popping this screen.
     */
    override val backAction: () -> Unit = cancelAction

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity has to implement BatterySwapHost, or this cast throws a
        // ClassCastException.
        listener = context as BatterySwapHost
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentScanPodExplanationBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        hostsFragment = HostsAroundYouFragment()
        supportFragment = CustomerSupportDialog()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hostsFragment = null
        supportFragment = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are made in onResume and handed to addDisposable, so events reach this
        // screen only while it has been resumed.
        addDisposable(viewModel.navigator.subscribe { navEvent ->
            when (navEvent) {
                is AppNavigationEvent.OpenBikeLockEvent -> {
                    // Without a fragment manager the dialog cannot be shown, so the event is
                    // ignored.
                    val fm = fragmentManager ?: return@subscribe
                    hostsFragment?.show(fm, "hostsAroundYou")
                }
                is AppNavigationEvent.OpenPaymentEvent -> {
                    NavigationUtils.navigate(this, PodScanNavDirections.actionToPodScanner())
                }
                is AppNavigationEvent.WebViewEvent -> {
                    // Skips the event if the fragment is no longer attached to an activity.
                    val activity = activity ?: return@subscribe
                    ActivityUtils.openUrl(activity, navEvent.siteToOpen)
                }
                is AppNavigationEvent.OpenAppStoreEvent -> {
                    val fm = fragmentManager ?: return@subscribe
                    supportFragment?.show(fm, "supportTag")
                }
            }
        })

        addDisposable(viewModel.output.cancelSwapSignal.subscribe {
            listener?.cancelSwap()
        })
    }
}
