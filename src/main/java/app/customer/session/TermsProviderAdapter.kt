/*
 * Lets code that expects a CustomerTermsUseCase end a session through the wrapped
 * CustomerCompletableAdapter.
 */
package app.customer.session

import io.reactivex.Completable
import app.customer.CustomerTermsUseCase
import customer.repository.CustomerCompletableAdapter

/**
 * Adapter exposing a CustomerCompletableAdapter as a CustomerTermsUseCase.
 */
class TermsProviderAdapter(
    private val customerTermsAndConditionRepository: CustomerCompletableAdapter
) : CustomerTermsUseCase {
    /**
     * Returns the adapter's toCompletable result as is, adding no work of its own.
     */
    override fun endSession(): Completable = customerTermsAndConditionRepository.toCompletable()
}
