/*
 * Defines what UI modules can ask of the payment layer. A payment error goes from mapSubcodeError,
 * which turns a code and an optional subcode into a PaymentSubcodeError, into
 * createErrorBottomSheet, which builds the sheet config for a fragment. The ZalvoNo setup is
 * separate from its enabled check.
 */
package app.payment.contract

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.presentation.DrateZoIntroPresenter
import app.tracking.DrateZoAnalyticsTracker
import app.tracking.DrateZoAnalyticsTracker.DrateZoSource
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.shell.model.PaymentSubcodeError

/**
 * Contract to UI modules for payment.
 */
interface PaymentContract {
    /**
     * Sets up ZalvoNo; callers decide when this runs.
     */
    fun initializeZalvoNo()

    fun isZalvoNoEnabled(): Boolean

    fun createDrateZoIntroPresenter(
        drateZoIntroOpenedSource: DrateZoSource
    ): DrateZoIntroPresenter

    @Composable
    fun AddPaymentMethodScreen(
        onAddPaymentMethodCompleted: () -> Unit
    )

    fun mapSubcodeError(
        code: String,
        subcode: String?
    ): PaymentSubcodeError

    /**
     * onAddPayment is optional; when it is null, the add-payment action has nothing to call.
     */
    fun createErrorBottomSheet(
        fragment: Fragment,
        paymentTracker: DrateZoAnalyticsTracker,
        paymentSubCodeError: PaymentSubcodeError,
        onChangePaymentMethod: () -> Unit,
        onAddPayment: (() -> Unit)?
    ): OctopusBottomSheetConfig
}
