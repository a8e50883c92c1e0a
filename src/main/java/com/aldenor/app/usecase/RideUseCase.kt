package com.aldenor.app.usecase

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import payment2.AdyenPaymentState

/**
 * The payment pre-authorisation of a ride start: the start refused for it keeps the platform's client secret
 * in [AdyenPaymentState]; the authorised payment is kept there for the next start request.
 */
class RideUseCase(private val paymentState: AdyenPaymentState) {

    /** The client secret of the pre-authorisation the platform asked for; an error when none was asked. */
    fun getPreAuthPaymentUrl(): Single<String> =
        Maybe.fromCallable<String> { paymentState.getToken() }.toSingle()

    /** Keeps the authorised pre-authorisation (its type and token) for the next ride start. */
    fun rideReserve(paymentMethodType: String, paymentMethodToken: String): Completable = Completable.fromAction {
        val current = paymentState.getPreauthPaymentData()
        paymentState.setPreauthPaymentData(paymentState.getPaymentProvider() ?: current.paymentProvider,
            paymentMethodType, paymentMethodToken, current.payload)
    }
}
