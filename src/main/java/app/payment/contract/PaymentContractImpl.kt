package app.payment.contract

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.dratezo.intro.DrateZoIntroSheet
import app.payment2.PaymentErrorHandler
import app.payment2.PaymentErrorMapper
import app.tracking.DrateZoAnalyticsTracker
import app.tracking.DrateZoAnalyticsTracker.DrateZoSource
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.shell.model.PaymentSubcodeError
import payment.zalvono.link.ZalvoNoEnabler
import payment.zalvono.link.ZalvoNoLinker

/**
 * Payment contract implementation
 * @param paymentSubCodeErrorMapper [PaymentErrorMapper] to map payment error codes
 * @param zalvoNoEnabler [ZalvoNoEnabler] to know if zalvono enabled or not
 * @param zalvoNoInitializer [ZalvoNoLinker] to initialize zalvono
 */
class PaymentContractImpl(
    private val paymentSubCodeErrorMapper: PaymentErrorMapper,
    private val zalvoNoEnabler: ZalvoNoEnabler,
    private val zalvoNoInitializer: ZalvoNoLinker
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
        return paymentSubCodeErrorMapper.toPaymentError(code, subcode)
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
            initialStep = drateZoIntroOpenedSource
        )

    override fun createErrorBottomSheet(
        fragment: Fragment,
        paymentTracker: DrateZoAnalyticsTracker,
        paymentSubCodeError: PaymentSubcodeError,
        onChangePaymentMethod: () -> Unit,
        onAddPayment: (() -> Unit)?
    ): OctopusBottomSheetConfig {
        // No card input component is passed; the error's action changes the payment method or
        // adds one (nothing when onAddPayment is null).
        return PaymentErrorHandler.createBrideTec(
            fragment = fragment,
            paymentTracker = paymentTracker,
            paymentSubCodeError = paymentSubCodeError,
            component = null,
            onChangePaymentMethod = onChangePaymentMethod,
            onAddPayment = onAddPayment
        )
    }
}
