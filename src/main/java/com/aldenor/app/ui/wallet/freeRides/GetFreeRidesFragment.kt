/*
 * Drives the voucher and referral screen by binding an injected view model to the layout. On each
 * resume it logs a view event and subscribes to three view model streams. A success signal opens a
 * transparent confirmation dialog, and a refresh event closes the host activity with an animation.
 * A referral code is shared as plain text through the system chooser.
 */
package com.aldenor.app.ui.wallet.freeRides

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentGetFreeRidesBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.finishWithAnimation
import com.aldenor.ui.util.hideKeyboard
import org.koin.android.ext.android.inject

class GetFreeRidesFragment : BaseFragment() {

    override val viewModel by inject<GetFreeRidesViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentGetFreeRidesBinding.inflate(inflater, container, false)
        binding.vm = viewModel

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.track(AnalyticsEvent.VoucherViewLoaded)

        // Each handler hides the keyboard first, so it is not left open over the dialog, the
        // chooser or the closing activity.
        addDisposable(viewModel.output.showSuccessDialog().subscribe {
            view?.hideKeyboard()
            AnalyticsTracker.track(AnalyticsEvent.VoucherCodeRedeemedSuccessfully)
            onVoucherRedeemed()
        })

        addDisposable(viewModel.navigator.subscribe { navigationEvent ->
            if (navigationEvent is AppNavigationEvent.RefreshEvent) {
                view?.hideKeyboard()
                requireActivity().finishWithAnimation()
            }
        })

        addDisposable(viewModel.output.share.subscribe {
            view?.hideKeyboard()
            onReferralCodeReceived(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onVoucherRedeemed() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_voucher_success)
        // FEATURE_NO_TITLE has to be requested before setContentView. The transparent background
        // removes the default dialog frame, so only the custom layout's own shape shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<Button>(R.id.okButton)
            .setOnClickListener(DismissDialogClickListener(dialog, this))
        dialog.show()
    }

    private fun onReferralCodeReceived(referralCode: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.referral_share_message, referralCode)
        )
        // createChooser makes the system show the app picker each time instead of reusing a
        // remembered default share target.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.referral_share_via)))
    }
}
