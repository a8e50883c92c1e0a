/*
 * Drives the battery-swapping screen. It binds a Koin-provided view model to the layout and turns
 * the view model's output streams into actions on the hosting activity and the UI. Cancel and
 * re-eject requests go to the BatterySwapHost. Navigator events open a website, show the customer
 * support dialog, or open a post-scan audit bottom sheet. The sheet's result is sent back into the
 * view model's audit relay, and the view model can close the sheet through its hideBottomSheet
 * stream. At most one sheet is tracked at a time.
 */
package com.aldenor.app.ui.batteryswap.swapping

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentBatterySwappingBinding
import com.aldenor.app.dto.SwapState
import com.aldenor.app.ui.batteryswap.BatterySwapHost
import com.aldenor.app.ui.batteryswap.postscanaudit.PostScanAuditSheet
import com.aldenor.app.ui.customersupport.CustomerSupportDialog
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.getKoin

class BatterySwappingTimeFragment : BaseFragment() {

    override val viewModel: BatterySwappingViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<BatterySwappingViewModel>() }
    private var host: BatterySwapHost? = null
    /**
     * A new dialog is made in onCreateView and cleared in onDestroyView, so it is null whenever
     * there is no view.
     */
    private var customerSupport: CustomerSupportDialog? = null

    /**
     * The audit sheet now on screen, or null when none is tracked.
     */
    private var bottomSheet: PostScanAuditSheet? = null

    /**
     * Back and the view model's cancelSwap output both end in the same host call.
     */
    override val backAction: () -> Unit = {
        host?.cancelSwap()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the activity does not implement BatterySwapHost.
        host = context as BatterySwapHost
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentBatterySwappingBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        customerSupport = CustomerSupportDialog()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        customerSupport = null
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are made on every resume and passed to addDisposable.
        addDisposable(
            viewModel.output.cancelSwap.subscribe {
                host?.cancelSwap()
            }
        )

        addDisposable(
            viewModel.output.reEjectRequest.subscribe {
                host?.reEjectRequest()
            }
        )

        addDisposable(
            viewModel.navigator.subscribe {
                when (it) {
                    is AppNavigationEvent.WebViewEvent -> {
                        // Skipped if the fragment has no activity at that moment.
                        activity?.let { activity ->
                            ActivityUtils.openSite(activity, it.siteToOpen)
                        }
                    }
                    is AppNavigationEvent.OpenAppStoreEvent -> {
                        // OpenAppStoreEvent shows the customer support dialog. It does nothing if
                        // there is no fragment manager or the dialog was cleared with the view.
                        fragmentManager?.let { fragmentManger ->
                            customerSupport?.show(fragmentManger, "supportTag")
                        }
                    }
                    is AppNavigationEvent.PostScanAudit -> {
                        showPostScanAudit(swapState = it.swapState)
                    }
                    else -> { }
                }
            }
        )

        addDisposable(
            viewModel.output.hideBottomSheet.subscribe {
                dismissBottomSheet()
            }
        )
    }

    private fun showPostScanAudit(swapState: SwapState) {
        // Closing any earlier sheet first keeps a single tracked sheet, so repeated PostScanAudit
        // events replace the sheet instead of stacking them.
        dismissBottomSheet()

        bottomSheet = PostScanAuditSheet {
            // The sheet's callback value goes straight into the view model's input relay.
            viewModel.input.auditRelay.accept(it)
        }.apply {
            val bundle = Bundle()
            // The swap state travels to the sheet as a Serializable under this key.
            bundle.putSerializable("EXTRA_SWAP_STATE", swapState)
            arguments = bundle
            // The child fragment manager ties the sheet to this fragment rather than to the
            // activity.
            show(this@BatterySwappingTimeFragment.childFragmentManager, "post_scan_audit_bottom_sheet")
        }
    }

    private fun dismissBottomSheet() {
        // When no sheet is tracked, this only sets the field to null again.
        bottomSheet?.dismiss()
        bottomSheet = null
    }

    companion object
}
