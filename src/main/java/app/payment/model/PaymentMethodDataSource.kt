/*
 * Wraps the payment API and the provider key API for the payment method screens. Only the method
 * list goes through PaymentDetailsStore: a network fetch writes into it, and the list read and the
 * active check answer from it. Every other call goes straight to the API and leaves the store as
 * it is, so after adding, deleting or preferring a method the stored list changes only when
 * fetchAvailablePaymentMethods runs again.
 */
package app.payment.model

import com.aldenor.payment.data.networkDataSource.PaymentApiDataSource
import com.aldenor.payment.data.networkDataSource.PaymentProviderApiDataSource
import com.aldenor.shell.dto.DropInTokenizationResponseDTO
import com.aldenor.shell.model.CompleteAdyenPaymentPayload
import com.aldenor.shell.model.LpmPayload
import com.aldenor.shell.model.StatusCode
import com.aldenor.shell.model.TokenizationAmount
import io.reactivex.Completable
import io.reactivex.Single
import payment.session.PaymentDetailsStore
import payment2.EncryptedCardData
import payment3.PaymentDetail

/**
 * The customer's payment methods on the platform: each fetched list is kept in the store, which
 * answers the list again and whether one of them is active.
 */
internal class PaymentMethodDataSource(
    private val paymentApiDataSource: PaymentApiDataSource,
    private val paymentProviderApiDataSource: PaymentProviderApiDataSource,
    private val paymentDetailsStore: PaymentDetailsStore
) {
    /**
     * Answers from the store when it holds a list; only an empty store falls through to the
     * network fetch, which then fills it.
     */
    fun fetchPaymentMethodList(): Single<List<PaymentDetail>> =
        paymentDetailsStore.observePaymentDetails().switchIfEmpty(fetchAvailablePaymentMethods())

    /**
     * The store is written only on success; a failed fetch leaves any earlier list in place.
     */
    fun fetchAvailablePaymentMethods(): Single<List<PaymentDetail>> =
        paymentApiDataSource.getPaymentMethods().doOnSuccess(paymentDetailsStore::setPaymentDetails)

    /**
     * Blocks the calling thread on the store and never fetches; an empty store gives false, as
     * does a list with no active method.
     */
    fun hasActivePaymentMethod(): Boolean =
        paymentDetailsStore.observePaymentDetails().blockingGet()?.any { it.active } == true

    fun submitLpmPayment(lpmPayload: LpmPayload, countryCode: String): Single<StatusCode> =
        paymentApiDataSource.addLpm(lpmPayload, countryCode)

    fun tokenizePayment(
        type: String,
        encryptedData: EncryptedCardData,
        countryCode: String?,
        userAgent: String,
        returnUrl: String
    ): Completable = paymentApiDataSource.addAdyenPayment(type, encryptedData, countryCode, userAgent, returnUrl)

    /**
     * The country code may be null here and in tokenizePayment and tokenizeGooglePay, unlike
     * submitLpmPayment and completeAdyenPayment.
     */
    fun submitNonce(nonce: String, countryCode: String?): Completable =
        paymentApiDataSource.addPayPalPayment(nonce, countryCode)

    fun completeAdyenPayment(adyenPayload: CompleteAdyenPaymentPayload, countryCode: String): Single<StatusCode> =
        paymentApiDataSource.completeAdyenPayment(adyenPayload, countryCode)

    /**
     * The key the PayPal client is set up with.
     */
    fun fetchSessionToken(): Single<String> =
        paymentProviderApiDataSource.fetchPaymentProviderKeys().map { it.braintreeKeys.braintreeTokenizationKey }

    fun deletePaymentMethod(paymentMethodId: String): Completable =
        paymentApiDataSource.deletePaymentMethod(paymentMethodId)

    fun tokenizeGooglePay(
        type: String,
        googlePayToken: String,
        countryCode: String?,
        amount: TokenizationAmount,
        returnUrl: String
    ): Completable = paymentApiDataSource.addGooglePayPayment(type, googlePayToken, countryCode, amount, returnUrl)

    fun fetchSessionKey(sdkId: String): Single<String> = paymentApiDataSource.getTransitAppSecret(sdkId)

    /**
     * Makes the method the active one.
     */
    fun setPaymentMethodType(paymentMethodId: String): Completable =
        paymentApiDataSource.setPreferredPaymentMethod(paymentMethodId)

    fun fetchDropInAttributes(
        countryCode: String,
        appVersion: String
    ): Single<DropInTokenizationResponseDTO.DropInTokenizationAttributes> =
        paymentApiDataSource.getDropInTokenizationData(countryCode, appVersion)
}
