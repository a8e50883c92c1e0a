package domain

import io.reactivex.Completable

/**
 * The payment providers' keys (Adyen, Braintree, Stripe) that the platform hands out, fetched at start,
 * and whether a provider's flow (PayPal's checkout) is running.
 */
interface PaymentProviderUseCase {
    fun fetchProviders(): Completable

    fun setLoading(isLoading: Boolean)

    fun isLoading(): Boolean

    /** Braintree's tokenization key, or null before the keys came. */
    fun getTokenizationKey(): String?
}
