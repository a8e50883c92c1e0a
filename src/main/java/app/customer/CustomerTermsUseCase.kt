/*
 * Contract for ending the customer's session, returned as a Completable.
 */
package app.customer

import io.reactivex.Completable

interface CustomerTermsUseCase {
    fun endSession(): Completable
}
