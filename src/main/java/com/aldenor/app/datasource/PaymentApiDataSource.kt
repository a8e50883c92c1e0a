/*
 * Exposes the payment-method endpoints as RxJava types. Changes (delete, add, set preferred)
 * return Completables passed through the debug Completable adapter. Reads (method list, client
 * secret) return Singles that a mapper unwraps and that get the shared schedulers. Both kinds of
 * new method are posted to the same path, and only the type string in the body ("STRIPE_SCA" or
 * "BRAINTREE") tells them apart.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.PayPalPaymentDTO
import com.aldenor.app.dto.PaymentClientSecretDTO
import com.aldenor.app.dto.PaymentDTO
import com.aldenor.app.dto.PaypalPaymentPayloadDTO
import com.aldenor.app.dto.SetupIntentDTO
import com.aldenor.app.dto.StripeSCAPaymentDTO
import com.aldenor.app.dto.StripeSCAPaymentPayloadDTO
import app.rx.applySchedulers
import payment3.PaymentDetail
import com.aldenor.network.api.debugParseCompletableAdapter
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Wraps the payment-method endpoints; every call sends AuthorizationFlag(true) as a request tag by
 * default.
 */
internal class PaymentApiDataSource(retrofit: Retrofit, private val moshi: Moshi) {

    private val paymentApi = retrofit.create<PaymentApi>()

    fun deletePaymentMethod2(paymentMethodId: String): Completable {
        return paymentApi.deletePaymentMethod(paymentMethodId)
            .debugParseCompletableAdapter(moshi)
    }

    /**
     * Nests the two ids as a SetupIntentDTO inside a StripeSCAPaymentPayloadDTO inside a
     * StripeSCAPaymentDTO whose type is "STRIPE_SCA".
     */
    fun addStripeScaPayment(setupIntentId: String, paymentMethod: String): Completable {
        return paymentApi.addStripeSCAMethod(
            StripeSCAPaymentDTO("STRIPE_SCA",
                StripeSCAPaymentPayloadDTO(SetupIntentDTO(setupIntentId, paymentMethod))))
            .debugParseCompletableAdapter(moshi)
    }

    /**
     * Wraps the nonce in a PaypalPaymentPayloadDTO under the type "BRAINTREE" and posts it to the
     * same path as the Stripe method.
     */
    fun addPayPalPayment(paypalNonce: String): Completable {
        return paymentApi.addPayPalPaymentMethod(
            PayPalPaymentDTO("BRAINTREE", PaypalPaymentPayloadDTO(paypalNonce))
        )
            .debugParseCompletableAdapter(moshi)
    }

    /**
     * Posts to the set-active path of the given id with no request body.
     */
    fun setPreferredPayment(paymentMethodId: String): Completable {
        return paymentApi.setPreferredPaymentMethod(paymentMethodId)
            .debugParseCompletableAdapter(moshi)
    }

    /**
     * Unlike the Completable calls above, this Single goes through no debug adapter before
     * mapping.
     */
    fun fetchPaymentMethods(): Single<List<PaymentDetail>> {
        return paymentApi.getPaymentMethodList()
            .map(PaymentDetailListMapper)
            .applySchedulers()
    }

    /**
     * The endpoint is a POST to the Stripe setup-intent path, and the mapper reduces the whole
     * response to the client secret string alone.
     */
    fun fetchClientSecret(): Single<String> {
        return paymentApi.getClientSecret()
            .map(ClientSecretMapper)
            .applySchedulers()
    }

    /**
     * These paths have no leading slash, so Retrofit resolves them relative to the path of the
     * base URL.
     */
    private interface PaymentApi {
        @DELETE("v1/payment-method/{id}")
        fun deletePaymentMethod(
            @Path("id") id: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("v1/payment-method")
        fun addStripeSCAMethod(
            @Body paymentDTO: StripeSCAPaymentDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("v1/payment-method")
        fun addPayPalPaymentMethod(
            @Body paymentDTO: PayPalPaymentDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("v1/payment-method/{id}/set-active")
        fun setPreferredPaymentMethod(
            @Path("id") id: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @GET("v1/payment-method")
        fun getPaymentMethodList(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<List<PaymentDTO>>>

        @POST("v1/payment-method/stripe/setup-intent")
        fun getClientSecret(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<PaymentClientSecretDTO>>
    }

    companion object {

        /**
         * Converts each PaymentDTO with toPaymentDetail; when data is null the result is an empty
         * list rather than an error.
         */
        private object PaymentDetailListMapper : Function<PlatformApiDataResponse<List<PaymentDTO>>, List<PaymentDetail>> {
            override fun apply(result: PlatformApiDataResponse<List<PaymentDTO>>): List<PaymentDetail> {
                val paymentDTO = result.data
                return paymentDTO?.map(PaymentDTO::toPaymentDetail).orEmpty()
            }
        }

        private object ClientSecretMapper : Function<PlatformApiDataResponse<PaymentClientSecretDTO>, String> {
            /**
             * Null data throws here, which ends the Single with an error instead of emitting a
             * secret.
             */
            override fun apply(result: PlatformApiDataResponse<PaymentClientSecretDTO>): String {
                return result.data!!.attributes.clientSecret
            }
        }
    }
}
