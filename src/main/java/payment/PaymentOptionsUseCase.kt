/*
 * Builds the payment options model on the IO dispatcher from two feature flags. When the
 * preferred-local-method flag is on, it also takes the first payment method type in the drop-in
 * attributes and maps it to a local payment type. That lookup is bounded by a 3000 ms timeout and
 * turns any failure into null, so getPaymentOptions still returns a model when the attributes
 * cannot be loaded.
 */
package payment

import app.coroutines.CoroutineDispatchers
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase
import app.legacy.LegacyContract
import app.payment.state.LocalPaymentType
import app.payment.state.LocalPaymentTypeMapper
import app.payment.state.PaymentOptionsModel
import app.logging.Logger
import app.result.TierResult
import app.result.isSuccess
import app.result.requireError
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class PaymentOptionsUseCase(
    private val legacyContract: LegacyContract,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val localPaymentMethodConverter: LocalPaymentTypeMapper,
    private val dispatcherProvider: CoroutineDispatchers,
) : GetPaymentOptionsUseCase {

    override suspend fun getPaymentOptions(): PaymentOptionsModel =
        withContext(dispatcherProvider.ioDispatcher()) {
            PaymentOptionsModel(
                hasPayPal = featureFlagUseCase.isEnabled(FeatureFlag("paypal")),
                localPaymentMethod = if (isPaymentCardPreferredLocalMethodEnabled()) {
                    getPreferredLocalPaymentMethod()
                } else {
                    null
                },
            )
        }

    suspend fun getPreferredLocalPaymentMethod(): LocalPaymentType? {
        return runCatching {
            withTimeout(PREFERRED_LOCAL_METHOD_TIMEOUT_MS) {
                val result = legacyContract.getDropInAttributes()
                // A non-success result is rethrown as its error, so runCatching logs it and
                // returns null, and the cast below is reached only on success; a null or empty
                // method list, or a type with no mapping, gives null without logging.
                if (!result.isSuccess()) throw result.requireError()
                (result as TierResult.Success).data
                    .paymentMethods.paymentMethods
                    ?.firstOrNull()
                    ?.type
                    ?.let { localPaymentMethodConverter.findByType(it) }
            }
        }.getOrElse {
            // Timeouts log a fixed message, while other failures include the exception text.
            when (it) {
                is TimeoutCancellationException -> Logger.error("Failed to get preferred local payment method before timeout.")
                else -> Logger.error("Failed to get preferred local payment method: $it")
            }
            null
        }
    }

    fun isPaymentCardPreferredLocalMethodEnabled(): Boolean =
        featureFlagUseCase.isEnabled(FeatureFlag("payment_card_preferred_local_method"))

    internal companion object {
        const val PREFERRED_LOCAL_METHOD_TIMEOUT_MS = 3000L
    }
}
