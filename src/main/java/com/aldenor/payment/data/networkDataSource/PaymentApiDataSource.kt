/*
 * Wraps the payment endpoints of a Retrofit platform API as RxJava calls. Each public method
 * builds a request body, attaches a fresh random X-Request-Id and calls the matching PaymentApi
 * method. Most calls then pass the result through an error-mapping step that gets moshi and a call
 * name from the companion object. The extractor and mapper objects then reduce data responses to a
 * key, a client secret, drop-in attributes or a list of PaymentDetail, and most chains end with
 * applyRxSchedulers. The class keeps no state between calls, so it sets no call order of its own.
 */
package com.aldenor.payment.data.networkDataSource

import app.config3.AuthorizationFlag
import app.errors.mapCompletableErrors
import app.errors.mapDataResponseErrors
import payment3.PaymentDetail
import app.result.applyRxSchedulers
import app.status.mapStatusCodeErrors
import com.adyen.threeds2.ThreeDS2Service
import com.aldenor.payment.dto.AdyenEncryptionKeyDTO
import com.aldenor.payment.dto.AdyenPaymentDTO
import com.aldenor.payment.dto.CompleteAdyenPaymentDTO
import com.aldenor.payment.dto.GetTransitAppSecretDTO
import com.aldenor.payment.dto.GooglePayPayload
import com.aldenor.payment.dto.GooglePayPaymentDTO
import com.aldenor.payment.dto.GooglePayPaymentMethod
import com.aldenor.payment.dto.LpmDTO
import com.aldenor.payment.dto.PayPalPaymentDTO
import com.aldenor.payment.dto.PaymentClientSecretDTO
import com.aldenor.payment.dto.PaymentDTO
import com.aldenor.payment.dto.PaypalPaymentPayloadDTO
import com.aldenor.payment.model.AdyenPayload
import com.aldenor.payment.model.AdyenPaymentMethod
import com.aldenor.payment.model.BrowserInfo
import com.aldenor.shell.dto.DropInTokenizationResponseDTO
import com.aldenor.shell.model.CompleteAdyenPaymentPayload
import com.aldenor.shell.model.LpmPayload
import com.aldenor.shell.model.StatusCode
import com.aldenor.shell.model.TokenizationAmount
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import network.DeviceIdentity
import okhttp3.ResponseBody
import payment2.AcceptHeaders
import payment2.EncryptedCardData
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import java.util.UUID

/**
 * moshi is handed to every error-mapping step, and deviceInfoProvider supplies the deviceId sent
 * in the PayPal, Adyen card and Google Pay payloads.
 */
class PaymentApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi,
    private val deviceInfoProvider: DeviceIdentity
) {

    /**
     * Retrofit builds the PaymentApi implementation once, when the data source is constructed, and
     * every method below reuses this one instance.
     */
    private val paymentApi: PaymentApi = retrofit.create(PaymentApi::class.java)

    /**
     * The request id is generated when this method is called, not on subscription. Resubscribing
     * to the returned Completable, for example in a retry, therefore sends the same X-Request-Id
     * again. Only a new call to addPayPalPayment makes a new id.
     */
    fun addPayPalPayment(paypalNonce: String, countryCode: String?): Completable
    = paymentApi.addPayPalPaymentMethod(
        UUID.randomUUID().toString(),
        PayPalPaymentDTO(
            "BRAINTREE",
            PaypalPaymentPayloadDTO(
                paypalNonce = paypalNonce,
                deviceId = deviceInfoProvider.deviceId
            ),
            countryCode
        )
    )
        .mapCompletableErrors(moshi, API_CALL_ADD_PAY_PAL_PAYMENT_METHOD)
        .applyRxSchedulers()

    /**
     * The payment method id goes into the URL path of the set-active endpoint, and the Completable
     * only signals success or a mapped error.
     */
    fun setPreferredPaymentMethod(paymentMethodId: String): Completable
    = paymentApi.setPreferredPaymentMethod(UUID.randomUUID().toString(), paymentMethodId)
        .mapCompletableErrors(moshi, API_CALL_SET_PREFERRED_PAYMENT_METHOD)
        .applyRxSchedulers()

    /**
     * Errors are mapped before the list is converted and reach the subscriber, so callers can
     * tell "no methods" from "request failed".
     */
    fun getPaymentMethods(): Single<List<PaymentDetail>> = paymentApi
        .getPaymentMethodList(UUID.randomUUID().toString())
        .mapDataResponseErrors(moshi, API_CALL_GET_PAYMENT_METHOD_LIST)
        .map(PaymentMethodListMapper)
        .applyRxSchedulers()

    /**
     * The encrypted card fields are copied one by one from encryptedData into the payment method.
     * The payload also carries the browser user agent, the accept header, the 3DS2 SDK version
     * reported by ThreeDS2Service, the USER_AGENT constant, the return URL and the device id.
     */
    fun addAdyenPayment(
        type: String,
        encryptedData: EncryptedCardData,
        countryCode: String?,
        userAgent: String,
        returnUrl: String
    ): Completable = paymentApi.addAdyenPaymentMethod(
        UUID.randomUUID().toString(),
        AdyenPaymentDTO(
            "ADYEN_CREDIT_CARD",
            AdyenPayload(
                AdyenPaymentMethod(
                    type = type,
                    encryptedCardNumber = encryptedData.encryptedCardNumber,
                    encryptedExpiryMonth = encryptedData.encryptedExpiryMonth,
                    encryptedExpiryYear = encryptedData.encryptedExpiryYear,
                    encryptedSecurityCode = encryptedData.encryptedSecurityCode,
                    holderName = encryptedData.holderName
                ),
                BrowserInfo(
                    userAgent,
                    AcceptHeaders.acceptHeader()
                ),
                ThreeDS2Service.INSTANCE.sdkVersion,
                USER_AGENT,
                returnUrl,
                deviceInfoProvider.deviceId
            ),
            countryCode
        )
    )
        .mapCompletableErrors(moshi, API_CALL_ADD_ADYEN_PAYMENT_METHOD)
        .applyRxSchedulers()

    /**
     * Uses the same provider string and 3DS2 fields as the card flow, but sends the Google Pay
     * token and the tokenization amount in place of encrypted card data. Unlike the other
     * Completable methods, this chain ends at error mapping with no applyRxSchedulers step.
     */
    fun addGooglePayPayment(
        type: String,
        googlePayToken: String,
        countryCode: String?,
        amount: TokenizationAmount,
        returnUrl: String
    ): Completable = paymentApi.addGooglePayPaymentMethod(
        UUID.randomUUID().toString(),
        GooglePayPaymentDTO(
            "ADYEN_CREDIT_CARD",
            GooglePayPayload(
                amount = amount,
                paymentMethod = GooglePayPaymentMethod(
                    type = type,
                    googlePayToken = googlePayToken
                ),
                threeDS2SdkVersion = ThreeDS2Service.INSTANCE.sdkVersion,
                channel = USER_AGENT,
                returnUrl = returnUrl,
                deviceId = deviceInfoProvider.deviceId
            ),
            countryCode
        )
    )
        .mapCompletableErrors(moshi, API_CALL_ADD_GOOGLE_PAY_PAYMENT_METHOD)

    /**
     * The DELETE targets v1/payment-method/{id}, and Retrofit fills that path with
     * paymentMethodId.
     */
    fun deletePaymentMethod(paymentMethodId: String): Completable = paymentApi
        .deletePaymentMethod(UUID.randomUUID().toString(), paymentMethodId)
        .mapCompletableErrors(moshi, API_CALL_DELETE_PAYMENT_METHOD)
        .applyRxSchedulers()

    /**
     * Errors are mapped before EncryptionKeyExtractor runs, so the extractor only sees responses
     * that passed the mapping step.
     */
    fun getAdyenEncryptionKey(): Single<String> = paymentApi
        .getAdyenEncryptionKey(UUID.randomUUID().toString())
        .mapDataResponseErrors(moshi, API_CALL_GET_ADYEN_ENCRYPTION_KEY)
        .map(EncryptionKeyExtractor)
        .applyRxSchedulers()

    /**
     * appVersion, countryCode and the fixed CHANNEL value are sent as query parameters. The result
     * is reduced to the attributes object by DropInAttributesExtractor.
     */
    fun getDropInTokenizationData(
        countryCode: String,
        appVersion: String
    ): Single<DropInTokenizationResponseDTO.DropInTokenizationAttributes> = paymentApi.getDropInTokenizationData(
        requestId = UUID.randomUUID().toString(),
        appVersion = appVersion,
        countryCode = countryCode,
        channel = CHANNEL
    )
        .mapDataResponseErrors(moshi, API_CALL_GET_DROP_IN_TOKENIZATION_DATA)
        .map(DropInAttributesExtractor)
        .applyRxSchedulers()

    /**
     * The endpoint returns a raw Response<ResponseBody>, and mapStatusCodeErrors turns it into a
     * StatusCode. Callers therefore get a status instead of a parsed body.
     */
    fun completeAdyenPayment(
        payload: CompleteAdyenPaymentPayload,
        countryCode: String?
    ): Single<StatusCode> = paymentApi.completeAdyenPaymentMethod(
        UUID.randomUUID().toString(),
        CompleteAdyenPaymentDTO(
            "ADYEN_CREDIT_CARD",
            payload,
            countryCode
        )
    )
        .mapStatusCodeErrors(moshi, API_CALL_COMPLETE_ADYEN_PAYMENT_METHOD)
        .applyRxSchedulers()

    /**
     * Sends the local payment method payload under the same provider string as the card flow. As
     * with completeAdyenPayment, the raw response is reduced to a StatusCode by
     * mapStatusCodeErrors.
     */
    fun addLpm(payload: LpmPayload, countryCode: String): Single<StatusCode> = paymentApi.addLpm(
        requestId = UUID.randomUUID().toString(),
        lpmDTO = LpmDTO(
            provider = "ADYEN_CREDIT_CARD",
            payload = payload,
            countryCode = countryCode
        )
    )
        .mapStatusCodeErrors(moshi, API_CALL_ADD_LOCAL_PAYMENT_METHOD)
        .applyRxSchedulers()

    /**
     * The raw data response goes straight to ClientSecretExtractor, with no error mapping and no
     * scheduler step. A response with null data therefore ends the Single with the extractor's
     * exception.
     */
    fun getTransitAppSecret(sdkId: String): Single<String> = paymentApi
        .getTransitAppSecret(
            requestId = UUID.randomUUID().toString(),
            body = GetTransitAppSecretDTO(sdkId)
        )
        .map(ClientSecretExtractor)

    internal interface PaymentApi {
        @GET("v1/payment-provider-config/ADYEN_CREDIT_CARD")
        fun getAdyenEncryptionKey(
            @Header("X-Request-Id") requestId: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<AdyenEncryptionKeyDTO>>

        @GET("v1/drop-in/adyen/tokenization-drop-in")
        fun getDropInTokenizationData(
            @Header("X-Request-Id") requestId: String,
            @Query("appVersion") appVersion: String,
            @Query("countryCode") countryCode: String,
            @Query("channel") channel: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<DropInTokenizationResponseDTO>>

        // This method has no default for customerAuth, so any caller must pass the
        // AuthorizationFlag explicitly.
        @POST("v1/payment-method/stripe/setup-intent")
        fun getClientSecret(
            @Header("X-Request-Id") requestId: String,
            @Tag customerAuth: AuthorizationFlag
        ): Single<PlatformApiDataResponse<PaymentClientSecretDTO>>

        // Uses the same response type as getClientSecret, which is why ClientSecretExtractor can
        // read its secret.
        @POST("v1/payment-method/zalvono/setup-intent")
        fun getTransitAppSecret(
            @Header("X-Request-Id") requestId: String,
            @Body body: GetTransitAppSecretDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<PaymentClientSecretDTO>>

        // All four POSTs to v1/payment-method share one path. Only the body type differs, so the
        // DTO serialized is what tells the requests apart.
        @POST("v1/payment-method")
        fun addPayPalPaymentMethod(
            @Header("X-Request-Id") requestId: String,
            @Body paymentDTO: PayPalPaymentDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("v1/payment-method")
        fun addGooglePayPaymentMethod(
            @Header("X-Request-Id") requestId: String,
            @Body paymentDTO: GooglePayPaymentDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("v1/payment-method")
        fun addAdyenPaymentMethod(
            @Header("X-Request-Id") requestId: String,
            @Body paymentDTO: AdyenPaymentDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        // Declared as Single<Response<ResponseBody>> rather than Completable, so the status-code
        // mapper can inspect the raw HTTP response.
        @POST("v1/payment-method")
        fun addLpm(
            @Header("X-Request-Id") requestId: String,
            @Body lpmDTO: LpmDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<Response<ResponseBody>>

        @GET("v1/payment-method")
        fun getPaymentMethodList(
            @Header("X-Request-Id") requestId: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<List<PaymentDTO>>>

        // Retrofit substitutes the id into the path, encoding it by default, so an id with
        // reserved characters still forms a single path segment.
        @DELETE("v1/payment-method/{id}")
        fun deletePaymentMethod(
            @Header("X-Request-Id") requestId: String,
            @Path("id") id: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("v1/payment-method/{id}/set-active")
        fun setPreferredPaymentMethod(
            @Header("X-Request-Id") requestId: String,
            @Path("id") id: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("v1/payment-method/complete")
        fun completeAdyenPaymentMethod(
            @Header("X-Request-Id") requestId: String,
            @Body completeAdyenPaymentDTO: CompleteAdyenPaymentDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<Response<ResponseBody>>
    }

    /**
     * CHANNEL and USER_AGENT hold the same value but are used in different places. CHANNEL is the
     * drop-in query parameter, and USER_AGENT goes into the card and Google Pay payloads. Each
     * API_CALL constant matches the name of the PaymentApi method whose errors it labels.
     */
    private companion object {
        const val CHANNEL = "Android"

        const val USER_AGENT = "Android"

        const val API_CALL_ADD_PAY_PAL_PAYMENT_METHOD = "addPayPalPaymentMethod"

        const val API_CALL_SET_PREFERRED_PAYMENT_METHOD = "setPreferredPaymentMethod"

        const val API_CALL_ADD_ADYEN_PAYMENT_METHOD = "addAdyenPaymentMethod"

        const val API_CALL_GET_ADYEN_ENCRYPTION_KEY = "getAdyenEncryptionKey"

        const val API_CALL_GET_DROP_IN_TOKENIZATION_DATA = "getDropInTokenizationData"

        const val API_CALL_DELETE_PAYMENT_METHOD = "deletePaymentMethod"

        const val API_CALL_COMPLETE_ADYEN_PAYMENT_METHOD = "completeAdyenPaymentMethod"

        const val API_CALL_ADD_LOCAL_PAYMENT_METHOD = "addLpm"

        const val API_CALL_ADD_GOOGLE_PAY_PAYMENT_METHOD = "addGooglePayPaymentMethod"

        const val API_CALL_GET_PAYMENT_METHOD_LIST = "getPaymentMethodList"
    }
}
