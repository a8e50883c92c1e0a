/*
 * Fetches the provider keys into PaymentKeysState and reads the Braintree tokenization key back
 * from it.
 */
package app.payment.model

import com.aldenor.payment.data.networkDataSource.PaymentProviderApiDataSource
import io.reactivex.Completable
import payment.session.PaymentKeysState

/**
 * The payment providers' keys: fetched from the platform and kept in [PaymentKeysState].
 */
internal class PaymentProviderRepository(
    private val paymentProviderApiDataSource: PaymentProviderApiDataSource,
    private val paymentKeysState: PaymentKeysState,
) {
    /**
     * Callers get only completion; on error applyKeys is not called and the state keeps what it
     * had.
     */
    fun fetchKeys(): Completable =
        paymentProviderApiDataSource.fetchPaymentProviderKeys()
            .doOnSuccess(paymentKeysState::applyKeys)
            .ignoreElement()

    fun getTokenizationKey(): String? = paymentKeysState.braintreeKeys?.braintreeTokenizationKey
}
