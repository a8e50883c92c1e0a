/*
 * Shows the aborted-swap screen and turns the view model's navigation events into actions while
 * resumed. A notifications event finishes the activity, and a web view event opens the event's
 * site. An app store event shows a customer support dialog. That dialog is created with each view
 * and dropped when the view is destroyed, so it can only be shown while a view exists.
 */
package com.aldenor.app.ui.batteryswap.aborted.normalswap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.SwapAbortedBinding
import com.aldenor.app.ui.customersupport.CustomerSupportDialog
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class SwapAbortedFragment : BaseFragment() {
    /**
     * An empty lambda replaces the base back action, so a back press leads to no navigation here.
     */
    override val backAction: () -> Unit = {}
    override val viewModel: SwapAbortedViewModel by inject()
    private var supportFragment: CustomerSupportDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = SwapAbortedBinding.inflate(inflater, container, false)
        layout.vm = viewModel
        // A new dialog instance is made each time the view is created and is released in
        // onDestroyView.
        supportFragment = CustomerSupportDialog()
        return layout.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        supportFragment = null
    }

    override fun onResume() {
        super.onResume()
        addDisposable(
            viewModel.navigator
                .subscribe {
                    if (it is AppNavigationEvent.OpenNotificationsEvent) {
                        this.activity?.finish()
                    } else if (it is AppNavigationEvent.WebViewEvent) {
                        activity?.let { a -> ActivityUtils.openSite(a, it.siteToOpen) }
                    } else if (it is AppNavigationEvent.OpenAppStoreEvent) {
                        // Nothing is shown if the fragment has no fragment manager or the view was
                        // destroyed; the tag matches the one CancelSwapFragment uses.
                        fragmentManager?.let { fm -> supportFragment?.show(fm, "supportTag") }
                    }
                }
        )
    }
}
