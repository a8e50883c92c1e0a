/*
 * Shows the swap-cancel screen with back disabled, and reports cancellation progress to the
 * hosting BatterySwapHost. Two streams are subscribed on resume. A cancel-swap output event and a
 * refresh navigation event both set the host's loading state to WaitingForBatteriesToBeReturned. A
 * web view event opens the event's site, and an app store event shows a customer support dialog.
 * The host reference lives from attach to detach, while the dialog lives from view creation to
 * view destruction, so events outside those windows are dropped.
 */
package com.aldenor.app.ui.batteryswap.cancel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.CancelSwapBinding
import com.aldenor.app.dto.LoadingState
import com.aldenor.app.ui.batteryswap.BatterySwapHost
import com.aldenor.app.ui.customersupport.CustomerSupportDialog
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class CancelSwapFragment : BaseFragment() {
    companion object {
        /**
         * Tag under which the customer support dialog is added to the fragment manager.
         */
        private const val supportTag = "supportTag"
    }

    override val viewModel: CancelSwapViewModel by inject()
    private var batteryListener: BatterySwapHost? = null
    private var supportFragment: CustomerSupportDialog? = null

    /**
     * An empty lambda means a back press triggers no navigation on this screen.
     */
    override val backAction: () -> Unit = {} // prevent back button usage

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The attaching context must implement BatterySwapHost, or this cast throws
        // ClassCastException.
        this.batteryListener = context as BatterySwapHost
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = CancelSwapBinding.inflate(inflater, container, false)
        layout.vm = viewModel
        // A fresh dialog per view, so a recreated view never shows a dialog built for an earlier
        // one.
        supportFragment = CustomerSupportDialog()
        return layout.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        supportFragment = null
    }

    override fun onDetach() {
        super.onDetach()
        this.batteryListener = null
    }

    override fun onResume() {
        super.onResume()
        // Both this stream and RefreshEvent below lead to the same WaitingForBatteriesToBeReturned
        // state, whichever one fires first.
        addDisposable(
            viewModel.output.cancelSwapEvents
                .subscribe { batteryListener?.setLoadingState(LoadingState.WaitingForBatteriesToBeReturned) }
        )
        addDisposable(
            viewModel.navigator
                .subscribe {
                    if (it is AppNavigationEvent.RefreshEvent) {
                        batteryListener?.setLoadingState(LoadingState.WaitingForBatteriesToBeReturned)
                    } else if (it is AppNavigationEvent.WebViewEvent) {
                        activity?.let { a -> ActivityUtils.openSite(a, it.siteToOpen) }
                    } else if (it is AppNavigationEvent.OpenAppStoreEvent) {
                        // Skipped when there is no fragment manager or the dialog was cleared in
                        // onDestroyView.
                        fragmentManager?.let { fm -> supportFragment?.show(fm, supportTag) }
                    }
                }
        )
    }

}
