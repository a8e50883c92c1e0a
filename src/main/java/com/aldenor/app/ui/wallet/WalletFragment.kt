/*
 * Shows the wallet screen bound to its injected view model and turns each navigation event the
 * view model emits into a screen change, a dialog or a registration launch. On every resume it
 * first checks the host activity's showVoucher flag, clears it and resets the view model's flow.
 * It then subscribes to the navigator stream and hands the subscription to addDisposable. The
 * voucher dialog path and the help path both finish the host activity before navigating to
 * registration.
 */
package com.aldenor.app.ui.wallet

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.WalletFlowGraphDirections
import com.aldenor.app.databinding.FragmentWalletBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.registration.RegistrationLauncher
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

class WalletFragment : BaseFragment() {
    override val viewModel: WalletFragmentViewModel by inject()

    /**
     * Builds and shows the voucher prompt. The positive button finishes the host activity and then
     * navigates to the registration activity, while the negative button relies on the dialog's own
     * dismissal because DismissClickListener does nothing.
     */
    private fun showVoucherDialog() {
        AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog).apply {
            setTitle(R.string.voucher_dialog_title)
            setMessage(R.string.voucher_dialog_message)
            setPositiveButton(R.string.voucher_dialog_cta) { _, _ ->
                activity?.finish()
                WalletFlowGraphDirections.actionToRegistrationActivity().also { NavigationUtils.navigate(this@WalletFragment, it) }
            }
            setNegativeButton(R.string.cancel_cta, DismissClickListener)
        }.create().show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentWalletBinding.inflate(inflater, container, false)
        binding.vm = viewModel

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Assumes the host is WalletActivity, since the cast throws otherwise. Comparing with true
        // treats a null flag as false, and clearing the flag first keeps later resumes from
        // resetting the flow again.
        if ((activity as WalletActivity).lazyViewModel.getShowVoucher() == true) {
            (activity as WalletActivity).lazyViewModel.setShowVoucher(false)
            viewModel.resetFlow()
        }

        // Subscribes anew on every resume. Branches navigate by the fragment's own directions or
        // by the shared wallet flow graph, and event types not listed here are ignored.
        val navigatorDisposable = viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.RefreshEvent -> {
                    activity?.let {
                        ActivityUtils.refresh(it)
                    }
                }
                is AppNavigationEvent.OpenRidesEvent -> {
                    WalletFragmentDirections.actionToFreeRidesActivity().also { NavigationUtils.navigate(this, it) }
                }
                is AppNavigationEvent.OpenHomeEvent -> {
                    WalletFragmentDirections.actionToMiveRelCodeFragment().also { NavigationUtils.navigate(this, it) }
                }
                is AppNavigationEvent.OpenGuideEvent -> {
                    WalletFragmentDirections.actionToExpiringPackagesFragment().also { NavigationUtils.navigate(this, it) }
                }
                is AppNavigationEvent.OpenWaitlistEvent -> {
                    WalletFlowGraphDirections.actionToShopActivity().also { NavigationUtils.navigate(this, it) }
                }
                is AppNavigationEvent.OpenSettingsEvent -> {
                    WalletFlowGraphDirections.actionToPaymentActivity().also { NavigationUtils.navigate(this, it) }
                }
                is AppNavigationEvent.OpenChatEvent -> {
                    WalletFlowGraphDirections.actionToSubscriptionDetailsActivity().also { NavigationUtils.navigate(this, it) }
                }
                is AppNavigationEvent.OpenHelpEvent -> {
                    // The lambda finishes the host activity and navigates to registration, the
                    // same steps as the voucher dialog's positive button.
                    RegistrationLauncher.launch(requireContext()) {
                        activity?.finish()
                        WalletFlowGraphDirections.actionToRegistrationActivity().also { NavigationUtils.navigate(this@WalletFragment, it) }
                    }
                }
                is AppNavigationEvent.OpenSupportEvent -> {
                    showVoucherDialog()
                }
                is AppNavigationEvent.OpenSectionEvent -> {
                    WalletFlowGraphDirections.actionToLoyaltyActivity().also { NavigationUtils.navigate(this, it) }
                }
            }
        }
        addDisposable(navigatorDisposable)
    }
}
