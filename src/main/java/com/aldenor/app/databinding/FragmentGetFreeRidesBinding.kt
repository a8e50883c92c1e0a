/*
 * Wires the free-rides layout to a GetFreeRidesViewModel by hand. Text edits and button taps are
 * forwarded to the current view model, and the error message's visibility is read back from it.
 * Setting vm moves the single property-change callback from the old view model to the new one and
 * refreshes at once, so only the latest view model drives the view.
 */
package com.aldenor.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.Observable
import com.aldenor.app.R
import com.aldenor.app.ui.wallet.freeRides.GetFreeRidesViewModel

/**
 * Binding of res/layout/fragment_get_free_rides.xml: the voucher code field and its redeem button, the
 * invalid code message, the share button of the referral code and the close button.
 */
class FragmentGetFreeRidesBinding private constructor(val root: View) {

    private val voucherCode: EditText = root.findViewById(R.id.voucherCodeInput)
    private val voucherError: View = root.findViewById(R.id.voucherErrorText)

    private val changes = object : Observable.OnPropertyChangedCallback() {
        // Any property id triggers a refresh, since bind reads nothing but isVoucherInvalid.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = bind()
    }

    var vm: GetFreeRidesViewModel? = null
        set(value) {
            field?.removeOnPropertyChangedCallback(changes)
            field = value
            value?.addOnPropertyChangedCallback(changes)
            bind()
        }

    init {
        // Each edit writes the text to the view model, with a null Editable becoming an empty
        // string. Edits made while no view model is set are dropped.
        voucherCode.doAfterTextChanged { vm?.voucherCode = it?.toString().orEmpty() }
        root.findViewById<View>(R.id.redeemButton).setOnClickListener { vm?.redeemVoucher() }
        root.findViewById<View>(R.id.shareButton).setOnClickListener { vm?.shareReferralCode() }
        root.findViewById<View>(R.id.closeButton).setOnClickListener { vm?.close() }
    }

    private fun bind() {
        // A null view model and a false flag both hide the message with GONE, so it takes no
        // layout space.
        voucherError.visibility = if (vm?.isVoucherInvalid == true) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentGetFreeRidesBinding(inflater.inflate(R.layout.fragment_get_free_rides, parent, attachToParent))
    }
}
