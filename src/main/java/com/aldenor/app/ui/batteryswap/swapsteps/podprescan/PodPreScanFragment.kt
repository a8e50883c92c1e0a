/*
 * Shows the screen that comes before pod scanning. It binds its layout to an injected view model
 * and turns that view model's navigator events into dialogs, screen changes, an opened URL or
 * back-navigation. The host activity is kept from attach to detach. The two dialog instances live
 * as long as the fragment's view. Navigation events are subscribed to each time the fragment
 * resumes.
 */
package com.aldenor.app.ui.batteryswap.swapsteps.podprescan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.aldenor.app.databinding.FragmentPodPreScanBinding
import com.aldenor.app.ui.batteryswap.BatterySwapHost
import com.aldenor.app.ui.batteryswap.hosts.HostsAroundYouFragment
import com.aldenor.app.ui.batteryswap.podscan.ScanPodExplanationFragmentDirections
import com.aldenor.app.ui.customersupport.CustomerSupportDialog
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

class PodPreScanFragment : BaseFragment() {

    companion object {}

    override val viewModel: PodPreScanViewModel by inject()
    /**
     * Goes back through the host activity; while the fragment is detached, host is null and the
     * action does nothing.
     */
    override val backAction: () -> Unit = { host?.navigateBack() }

    private var hostsAroundYouDialog: HostsAroundYouFragment? = null
    private var customerSupportDialog: CustomerSupportDialog? = null
    private var host: BatterySwapHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity must implement BatterySwapHost, or this cast throws ClassCastException.
        host = context as BatterySwapHost
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPodPreScanBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Fresh dialog instances are made for each new view and set to null in onDestroyView, so
        // they are not kept past the view's lifetime.
        hostsAroundYouDialog = HostsAroundYouFragment()
        customerSupportDialog = CustomerSupportDialog()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hostsAroundYouDialog = null
        customerSupportDialog = null
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onResume() {
        super.onResume()
        observeNavigation()
    }

    private fun observeNavigation() {
        // The subscription is handed to addDisposable; because this runs from onResume, it is set
        // up again on every resume.
        addDisposable(
            viewModel.navigator.subscribe {
                when (it) {
                    is AppNavigationEvent.OpenBikeLockEvent -> {
                        // fragmentManager is null when the fragment is not attached, and then the
                        // dialog is not shown.
                        fragmentManager?.let { fm ->
                            hostsAroundYouDialog?.show(fm, "hostsAroundYou")
                        }
                    }
                    is AppNavigationEvent.OpenPaymentEvent -> {
                        val directions = ScanPodExplanationFragmentDirections.actionToPodScanner()
                        NavigationUtils.navigate(this, directions)
                    }
                    is AppNavigationEvent.WebViewEvent -> {
                        // Here `it` is still the WebViewEvent, because the inner lambda names its
                        // parameter activity.
                        activity?.let { activity -> ActivityUtils.openUrl(activity, it.siteToOpen) }
                    }
                    is AppNavigationEvent.RefreshEvent -> {
                        // RefreshEvent pops the navigation controller directly, while ReloadEvent
                        // goes back through the host activity.
                        findNavController().navigateUp()
                    }
                    is AppNavigationEvent.ReloadEvent -> {
                        host?.navigateBack()
                    }
                    is AppNavigationEvent.OpenAppStoreEvent -> {
                        fragmentManager?.let { fm ->
                            customerSupportDialog?.show(fm, "supportTag")
                        }
                    }
                }
            }
        )
    }
}
