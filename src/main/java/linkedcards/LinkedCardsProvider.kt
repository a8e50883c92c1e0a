package linkedcards

import io.reactivex.Single
import results.CarrierLookupResult

/**
 * The transit cards linked to the rider's phone numbers (`payment.LinkedCardsUseCase`).
 */
interface LinkedCardsProvider {
    fun getLinkedCards(): Single<List<CarrierLookupResult>>
}
