/*
 * Shows the convenience-fee confirmation as a bottom sheet driven by the MVI base class. The view
 * model is built with arguments parsed from the fragment bundle, and each state it emits is drawn
 * by render. Render fills the title, the animation and the fee-bearing texts, and binds both
 * buttons to lambdas carried in the state. When the state reports a waived fee, render opens a
 * dialog whose button closes the sheet.
 */
package app.convenience.fee

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import app.ui.snackbar.LayoutResource
import app.ui.snackbar.MviBottomSheet
import com.aldenor.octopus.widget.OctopusMedia
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import com.aldenor.shell.model.ConvenienceFee
import com.aldenor.shell.model.Vehicle
import conveniencefeeresources.R
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import stringresources.R as StringR
import styleresources.R as StyleR

class ConvenienceFeeConfirmationFragment :
    MviBottomSheet<ConvenienceFeeAction, ConvenienceFeeConfirmationState>() {
    @get:LayoutRes
    override val layoutRes = LayoutResource.requireNonZero(R.layout.convenience_fee_confirmation_sheet)

    /**
     * Koin resolves the view model on first access and passes the parsed arguments as its
     * parameter, so a missing or mistyped argument throws IllegalArgumentException from
     * requireNotNull at that point.
     */
    override val viewModel: ConvenienceFeeConfirmationViewModel by inject {
        parametersOf(parseArguments())
    }

    private val textFormatter: ConvenienceFeeTextFormatter by lazy {
        ConvenienceFeeTextFormatter(requireContext())
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        // With cancelation off, back presses and outside taps cannot close the sheet, so it closes
        // through calls such as the dialog's dismiss.
        isCancelable = false
    }

    private fun parseArguments(): ConvenienceFeeArguments {
        val requestCode = requireNotNull(arguments?.getString("requestCode")) {
            "Missing request code argument"
        }
        val convenienceFee = requireNotNull(arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("fee", ConvenienceFee::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("fee") as? ConvenienceFee
            }
        }) {
            "Convenience fee argument should not be null."
        }
        val rideId = requireNotNull(arguments?.getString("rideId")) {
            "rideId argument should not be null."
        }
        val vehicle = requireNotNull(arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("vehicle", Vehicle::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("vehicle") as? Vehicle
            }
        }) {
            "Vehicle argument should not be null."
        }
        return ConvenienceFeeArguments(
            requestCode = requestCode,
            convenienceFee = convenienceFee,
            rideId = rideId,
            vehicle = vehicle
        )
    }

    override fun render(state: ConvenienceFeeConfirmationState) {
        // A render can arrive after the view is gone, and in that case it does nothing.
        val root = view ?: return
        root.findViewById<OctopusText>(R.id.title).setText(state.titleText)
        root.findViewById<OctopusMedia>(R.id.media).setMedia(state.animation)
        root.findViewById<OctopusText>(R.id.description)
            .text = textFormatter.formatFeeText(textResource = state.descriptionText, fee = state.fee)
        root.findViewById<OctopusButtonPrimary>(R.id.primary_button).apply {
            text = textFormatter.formatFeeText(textResource = state.primaryButtonText, fee = state.fee)
            // Listeners are replaced on every render, so clicks call the actions from the latest
            // state.
            setOnClickListener { state.primaryButtonAction() }
            setLoading(state.isPrimaryButtonLoading)
        }
        root.findViewById<OctopusButtonSecondary>(R.id.secondary_button).apply {
            text = textFormatter.formatFeeText(textResource = state.secondaryButtonText, fee = state.fee)
            setOnClickListener { state.secondaryButtonAction() }
            setLoading(state.isSecondaryButtonLoading)
        }

        // This dialog opens on each render whose state marks the waived fee as confirmed.
        if (state.isConvenienceFeeWaivedConfirmed) {
            showConfirmDialog()
        }
    }

    private fun showConfirmDialog() {
        AlertDialog.Builder(
            /* context= */
            requireContext(),
            /* themeResId= */
            StyleR.style.OctopusAlertDialog
        )
            .setTitle(StringR.string.message_confirm_cancel_title)
            .setMessage(StringR.string.message_confirm_cancel_body)
            .setPositiveButton(StringR.string.message_confirm_cancel_apply) { _, _ ->
                dismiss()
            }
            .show()
    }

    companion object
}
