/*
 * Builds a dismissible bottom sheet describing a payment subcode error, taking its title,
 * description, button text and illustration from the error's resource ids. The sheet has one
 * positive button. Pressing it runs dispatchAction, which reports the error's action to the
 * tracker with the error code and subcode. It then calls the callback or card input component that
 * fits that action, and finally the sheet is dismissed.
 */
package app.payment2

import androidx.fragment.app.Fragment
import app.tracking.DrateZoAnalyticsTracker
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.ButtonConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.DescriptionConfig.Description
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.DismissConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.TitleConfig.NormalTitle
import com.aldenor.payment.ui.cardinputcomponent.CardInputComponent
import com.aldenor.shell.model.PaymentErrorAction
import com.aldenor.shell.model.PaymentSubcodeError

object PaymentErrorHandler {
    /**
     * Strings are resolved through the fragment's resources, so the fragment must be attached to a
     * context when this is called or getString throws.
     */
    fun createBrideTec(
        fragment: Fragment,
        paymentTracker: DrateZoAnalyticsTracker,
        paymentSubCodeError: PaymentSubcodeError,
        component: CardInputComponent?,
        onChangePaymentMethod: () -> Unit,
        onAddPayment: (() -> Unit)? = null,
    ): OctopusBottomSheetConfig {
        // Inside the button listener the action is dispatched before the sheet is dismissed, so
        // callbacks run while the sheet is still showing.
        return OctopusBottomSheetConfig(
            titleConfig = NormalTitle(fragment.getString(paymentSubCodeError.titleResId)),
            descriptionConfig = Description(fragment.getString(paymentSubCodeError.descriptionResId)),
            controlsConfig = PositiveButtonOnly(
                buttonConfig = ButtonConfig(
                    text = fragment.getString(paymentSubCodeError.buttonResId),
                    listener = { sheet ->
                        dispatchAction(
                            paymentTracker,
                            component,
                            paymentSubCodeError,
                            onChangePaymentMethod,
                            onAddPayment
                        )
                        sheet.dismiss()
                    }
                ),
            ),
            illustrationResId = paymentSubCodeError.imageResId,
            dismissConfig = DismissConfig(isDismissible = true)
        )
    }

    /**
     * Each handled action is tracked first and only then acted on; any other action value falls to
     * the empty else branch, so nothing is tracked or called and the sheet simply closes.
     */
    private fun dispatchAction(
        paymentTracker: DrateZoAnalyticsTracker,
        component: CardInputComponent?,
        paymentSubCodeError: PaymentSubcodeError,
        onChangePaymentMethod: () -> Unit,
        onAddPayment: (() -> Unit)?,
    ) {
        when (paymentSubCodeError.action) {
            PaymentErrorAction.CHANGE_PAYMENT_METHOD -> {
                paymentTracker.trackChangePaymentMethod(
                    code = paymentSubCodeError.errorCode,
                    subCode = paymentSubCodeError.errorSubcode
                )
                onChangePaymentMethod()
            }

            PaymentErrorAction.ADD_PAYMENT -> {
                paymentTracker.trackAddPayment(
                    code = paymentSubCodeError.errorCode,
                    subCode = paymentSubCodeError.errorSubcode
                )

                // onAddPayment defaults to null, in which case this branch only records the
                // tracking event.
                onAddPayment?.invoke()
            }

            PaymentErrorAction.RE_ENTER_CARD_DETAILS -> {
                paymentTracker.trackReEnterCardDetails(
                    code = paymentSubCodeError.errorCode,
                    subCode = paymentSubCodeError.errorSubcode
                )

                // With no card input component, this falls back to onAddPayment. With one,
                // IncorrectCvcCode flags the CVC field, while InvalidCardNumber and every other
                // subcode flag the card number field.
                if (component != null) {
                    when (paymentSubCodeError) {
                        is PaymentSubcodeError.InvalidCardNumber -> component.onInvalidCardNumber()
                        is PaymentSubcodeError.IncorrectCvcCode -> component.onIncorrectCvc()
                        else -> component.onInvalidCardNumber()
                    }

                } else onAddPayment?.invoke()
            }

            else -> {}
        }
    }
}
