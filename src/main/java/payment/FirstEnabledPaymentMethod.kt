/*
 * Wraps the first active payment detail, in list order, in a Maybe; an empty or all-inactive list
 * yields Maybe.empty().
 */
package payment

import payment3.PaymentDetail
import io.reactivex.Maybe

internal object FirstEnabledPaymentMethod {

    operator fun invoke(list: List<PaymentDetail>): Maybe<PaymentDetail> {
        val firstPaymentMethod = list.firstOrNull { it.active }
        return if (firstPaymentMethod != null) {
            Maybe.just(firstPaymentMethod)
        } else {
            Maybe.empty()
        }
    }
}
