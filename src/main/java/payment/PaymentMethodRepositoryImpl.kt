/*
 * Implements PaymentMethodUseCase by delegating each call to the payment method data source. Where
 * a call needs a country code, it supplies the current location text, and several chains are
 * subscribed on the IO scheduler. Tokenizing, nonce submission, deletion and Google Pay tokenizing
 * are followed by a refresh through fetchAvailablePaymentMethods whose result and errors are
 * discarded, so only the write decides success. completeAdyenPayment instead lets a failed refresh
 * fail the whole call.
 */
package payment

import app.location.LocationTextSource
import app.payment.PaymentMethodUseCase
import app.payment.model.PaymentMethodDataSource
import app.schedulers.SchedulerProvider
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

internal class PaymentMethodRepositoryImpl(
    private val paymentMethodRepository: PaymentMethodDataSource,
    private val locationCountryCodeRepository: LocationTextSource,
    private val schedulerProvider: SchedulerProvider
) : PaymentMethodUseCase {

    /**
     * A getter, so each call that uses it requests a new Single from the location source instead
     * of sharing one.
     */
    val countryCode: Single<String>
        get() = locationCountryCodeRepository.getCurrentLocationText()

    override fun submitLpmPayment(payload: LpmPayload): Single<StatusCode> {
        return countryCode.flatMap { countryCode ->
            paymentMethodRepository.submitLpmPayment(lpmPayload = payload, countryCode = countryCode)
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun tokenizePayment(
        type: String,
        encryptedData: EncryptedCardData,
        countryCode: String?,
        userAgent: String,
        returnUrl: String
    ): Completable {
        // The refresh starts only after tokenization completes; onErrorComplete lets a failed
        // refresh still report success, while a tokenization error skips the refresh entirely.
        return paymentMethodRepository.tokenizePayment(
            type = type,
            encryptedData = encryptedData,
            countryCode = countryCode,
            userAgent = userAgent,
            returnUrl = returnUrl
        ).andThen(fetchAvailablePaymentMethods().ignoreElement().onErrorComplete())
    }

    override fun submitNonce(
        nonce: String,
        countryCode: String?
    ): Completable {
        return paymentMethodRepository.submitNonce(nonce, countryCode)
            .andThen(fetchAvailablePaymentMethods().ignoreElement().onErrorComplete())
    }

    override fun getPaymentDetails(): Single<List<PaymentDetail>> =
        paymentMethodRepository.fetchPaymentMethodList().subscribeOn(schedulerProvider.ioScheduler)

    /**
     * The country code is resolved, then the payment is completed, then available methods are
     * refetched and the original status code is passed through; an error at any step, the refetch
     * included, fails the Single.
     */
    override fun completeAdyenPayment(payload: CompleteAdyenPaymentPayload): Single<StatusCode> =
        countryCode
            .flatMap { countryCode ->
                paymentMethodRepository
                    .completeAdyenPayment(
                        adyenPayload = payload,
                        countryCode = countryCode
                    )
            }
            .flatMap { statusCode ->
                fetchAvailablePaymentMethods().map { statusCode }
            }
            .subscribeOn(schedulerProvider.ioScheduler)

    override fun getSessionToken(): Single<String> = paymentMethodRepository.fetchSessionToken()

    override fun deletePaymentMethod(paymentMethodId: String): Completable {
        return paymentMethodRepository.deletePaymentMethod(paymentMethodId)
            .andThen(fetchAvailablePaymentMethods().ignoreElement().onErrorComplete())
    }

    override fun tokenizeGooglePay(
        type: String,
        googlePayToken: String,
        countryCode: String?,
        amount: TokenizationAmount,
        returnUrl: String
    ): Completable {
        return paymentMethodRepository.tokenizeGooglePay(
            type = type,
            googlePayToken = googlePayToken,
            countryCode = countryCode,
            amount = amount,
            returnUrl = returnUrl
        ).andThen(fetchAvailablePaymentMethods().ignoreElement().onErrorComplete())
    }

    override fun fetchAvailablePaymentMethods(): Single<List<PaymentDetail>> =
        paymentMethodRepository.fetchAvailablePaymentMethods().subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Emits the first active detail from getPaymentDetails, or completes empty if none is active;
     * a fetch error propagates.
     */
    override fun findFirstAvailablePaymentMethod(): Maybe<PaymentDetail> = getPaymentDetails().flatMapMaybe(FirstEnabledPaymentMethod::invoke)

    override fun hasActivePaymentMethod(): Boolean = paymentMethodRepository.hasActivePaymentMethod()

    override fun fetchSessionKey(sdkId: String): Single<String> = paymentMethodRepository.fetchSessionKey(sdkId).subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Sets the type for paymentMethodId first, then fetches available methods and returns the
     * brand of the first active one, or Unknown; this fetch calls the data source directly, and
     * the outer subscribeOn covers both steps.
     */
    override fun getPaymentMethodType(
        paymentMethodId: String
    ): Single<PaymentDetail.Brand> =
        paymentMethodRepository.setPaymentMethodType(paymentMethodId = paymentMethodId)
            .andThen(
                paymentMethodRepository.fetchAvailablePaymentMethods()
                    .map(FirstPaymentMethodType::invoke)
            ).subscribeOn(schedulerProvider.ioScheduler)

    override fun fetchDropInAttributes(): Single<DropInTokenizationResponseDTO.DropInTokenizationAttributes> {
        // Resolves the country code, then asks the data source for drop-in attributes with it and
        // a fixed string argument.
        return countryCode.flatMap { countryCode -> paymentMethodRepository.fetchDropInAttributes(countryCode, "4.0.150") }.subscribeOn(schedulerProvider.ioScheduler)
    }
}
