/*
 * Declares the payment method operations as Rx types: reading saved and available methods,
 * tokenizing cards and Google Pay, submitting nonces and local payment method payloads, completing
 * Adyen payments, fetching session values and deleting a method.
 */
package app.payment

import com.aldenor.shell.dto.DropInTokenizationResponseDTO
import com.aldenor.shell.model.CompleteAdyenPaymentPayload
import com.aldenor.shell.model.LpmPayload
import com.aldenor.shell.model.StatusCode
import com.aldenor.shell.model.TokenizationAmount
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import payment2.EncryptedCardData
import payment3.PaymentDetail

/**
 * The customer's saved payment methods.
 */
interface PaymentMethodUseCase {
    fun getPaymentDetails(): Single<List<PaymentDetail>>

    fun submitLpmPayment(payload: LpmPayload): Single<StatusCode>

    fun tokenizePayment(
        type: String,
        encryptedData: EncryptedCardData,
        countryCode: String?,
        userAgent: String,
        returnUrl: String
    ): Completable

    /**
     * countryCode is nullable here and in both tokenize calls, so implementations have to accept a
     * missing country.
     */
    fun submitNonce(nonce: String, countryCode: String?): Completable

    fun completeAdyenPayment(payload: CompleteAdyenPaymentPayload): Single<StatusCode>

    fun getSessionToken(): Single<String>

    fun deletePaymentMethod(paymentMethodId: String): Completable

    fun tokenizeGooglePay(
        type: String,
        googlePayToken: String,
        countryCode: String?,
        amount: TokenizationAmount,
        returnUrl: String
    ): Completable

    fun fetchAvailablePaymentMethods(): Single<List<PaymentDetail>>

    /**
     * The result is a Maybe, so callers must handle completion with no value as well as success
     * and error.
     */
    fun findFirstAvailablePaymentMethod(): Maybe<PaymentDetail>

    /**
     * This is the only member that answers synchronously instead of through a reactive type.
     */
    fun hasActivePaymentMethod(): Boolean

    fun fetchSessionKey(sdkId: String): Single<String>

    fun getPaymentMethodType(paymentMethodId: String): Single<PaymentDetail.Brand>

    fun fetchDropInAttributes(): Single<DropInTokenizationResponseDTO.DropInTokenizationAttributes>
}
