package domain

import io.reactivex.Completable

/**
 * The payment providers the app can pay with; the app start fetches them once, before any payment
 * screen asks.
 */
interface PaymentProviderUseCase {
    fun fetchProviders(): Completable
}
