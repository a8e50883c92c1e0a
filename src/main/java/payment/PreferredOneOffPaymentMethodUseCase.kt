package payment

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The one-off payment method (a linked transit card) the rider prefers for the next purchase, kept
 * by the last four digits of its number.
 */
interface PreferredOneOffPaymentMethodUseCase {
    fun removePreferredMethod(): Completable

    fun setPreferredMethod(cardNumber: String): Completable

    fun getPreferredMethodMaskedNumber(): Single<String>
}
