/*
 * Builds a dismissible bottom sheet for a payment error raised during a ride request. The title,
 * description, button text and illustration all come from the error's resources. The strings are
 * read through the fragment when the config is built, so the fragment must be attached to a
 * context at that point. The single button first dispatches on the error's action to a navigation
 * callback and then dismisses the sheet.
 */
package app.payment.contract

import androidx.fragment.app.Fragment
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.shell.model.PaymentErrorAction
import com.aldenor.shell.model.PaymentRideError

/**
 * Central handler for payment errors that occur during ride requests
 * Manages error display and navigation based on PaymentErrorAction
 */
object PaymentRideErrorHandler {

    /**
     * Creates an OctopusBottomSheetConfig from a PaymentRideError
     */
    fun createErrorBottomSheet(
        fragment: Fragment,
        paymentRideError: PaymentRideError,
        onChangePaymentMethod: () -> Unit,
        onAddPayment: (() -> Unit)?
    ): OctopusBottomSheetConfig = OctopusBottomSheetConfig(
        titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
            text = fragment.getString(paymentRideError.titleResId)
        ),
        descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description(
            text = fragment.getString(paymentRideError.descriptionResId)
        ),
        controlsConfig = OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly(
            buttonConfig = OctopusBottomSheetConfig.ButtonConfig(
                text = fragment.getString(paymentRideError.buttonResId),
                listener = {
                    dispatchAction(paymentRideError, onChangePaymentMethod, onAddPayment)
                    it.dismiss()
                }
            )
        ),
        illustrationResId = paymentRideError.imageResId,
        dismissConfig = OctopusBottomSheetConfig.DismissConfig(isDismissible = true),
    )

    /**
     * Dispatch action based on PaymentErrorAction
     */
    private fun dispatchAction(
        error: PaymentRideError,
        navigateToChangePaymentMethod: () -> Unit,
        navigateToAddPayment: (() -> Unit)?
    ) {
        // Only CHANGE_PAYMENT_METHOD and ADD_PAYMENT navigate; for any other action the button
        // just dismisses the sheet.
        when (error.action) {
            PaymentErrorAction.CHANGE_PAYMENT_METHOD -> navigateToChangePaymentMethod()
            // With a null onAddPayment, an ADD_PAYMENT error navigates nowhere and the press only
            // dismisses the sheet.
            PaymentErrorAction.ADD_PAYMENT -> navigateToAddPayment?.invoke()
            else -> { /* No navigation */
            }
        }
    }
}
