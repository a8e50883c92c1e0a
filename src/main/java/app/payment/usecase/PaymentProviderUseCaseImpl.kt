/*
 * Passes key fetching and the tokenization key lookup to PaymentProviderRepository, running the
 * fetch on the io scheduler, and keeps a loading flag that only callers set; fetchProviders never
 * touches it.
 */
package app.payment.usecase

import app.payment.model.PaymentProviderRepository
import app.schedulers.SchedulerProvider
import domain.PaymentProviderUseCase
import io.reactivex.Completable

internal class PaymentProviderUseCaseImpl(
    private val paymentProviderRepository: PaymentProviderRepository,
    private val schedulerProvider: SchedulerProvider,
) : PaymentProviderUseCase {
    /**
     * Volatile so that a write on one thread is seen by reads on another.
     */
    @Volatile
    private var loading = false

    override fun fetchProviders(): Completable =
        paymentProviderRepository.fetchKeys().subscribeOn(schedulerProvider.ioScheduler)

    override fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    override fun isLoading(): Boolean = loading

    override fun getTokenizationKey(): String? = paymentProviderRepository.getTokenizationKey()
}
