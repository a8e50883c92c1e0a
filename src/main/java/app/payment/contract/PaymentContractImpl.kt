package app.payment.contract

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.dratezo.intro.DrateZoIntroSheet
import app.payment.error.PaymentErrorBottomSheetFactory
import app.payment.error.PaymentSubCodeErrorMapper
import app.tracking.DrateZoAnalyticsTracker
import app.tracking.DrateZoAnalyticsTracker.DrateZoSource
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.shell.model.PaymentSubcodeError
import payment.zalvono.link.ZalvoNoEnabler
import payment.zalvono.link.ZalvoNoInitializer

/**
 * Payment contract implementation
 * @param paymentSubCodeErrorMapper [PaymentSubCodeErrorMapper] to map payment error codes
 * @param zalvoNoEnabler [ZalvoNoEnabler] to know if zalvono enabled or not
 * @param zalvoNoInitializer [ZalvoNoInitializer] to initialize zalvono
 */
class PaymentContractImpl(
    private val paymentSubCodeErrorMapper: PaymentSubCodeErrorMapper,
    private val zalvoNoEnabler: ZalvoNoEnabler,
    private val zalvoNoInitializer: ZalvoNoInitializer
) : PaymentContract {
    /**
     * Delegates to the enabler on every call, so the result is not cached here.
     */
    override fun isZalvoNoEnabled(): Boolean = zalvoNoEnabler.isEnabled()

    @Composable
    override fun AddPaymentMethodScreen(onAddPaymentMethodCompleted: () -> Unit) {
        // Fully qualified to call the payment UI screen rather than recursing into this override
        // of the same name.
        com.aldenor.payment.ui.addPaymentMethod.AddPaymentMethodScreen(
            onAddPaymentMethodCompleted = onAddPaymentMethodCompleted,
        )
    }

    override fun mapSubcodeError(code: String, subcode: String?): PaymentSubcodeError {
        return paymentSubCodeErrorMapper.map(code, subcode)
    }

    override fun initializeZalvoNo() = zalvoNoInitializer.initialize()

    /**
     * Return type narrows to DrateZoIntroSheet, which satisfies the interface's
     * DrateZoIntroPresenter.
     */
    override fun createDrateZoIntroPresenter(
        drateZoIntroOpenedSource: DrateZoSource
    ): DrateZoIntroSheet =
        DrateZoIntroSheet(
            drateZoIntroOpenedSource = drateZoIntroOpenedSource
        )

    override fun createErrorBottomSheet(
        fragment: Fragment,
        paymentTracker: DrateZoAnalyticsTracker,
        paymentSubCodeError: PaymentSubcodeError,
        onChangePaymentMethod: () -> Unit,
        onAddPayment: (() -> Unit)?
    ): OctopusBottomSheetConfig {
        // No source context is passed; the primary button changes payment method and the secondary
        // adds one, absent when onAddPayment is null.
        return PaymentErrorBottomSheetFactory.create(
            fragment = fragment,
            paymentTracker = paymentTracker,
            paymentSubCodeError = paymentSubCodeError,
            sourceContext = null,
            onPrimaryButtonClick = onChangePaymentMethod,
            onSecondaryButtonClick = onAddPayment
        )
    }
}
