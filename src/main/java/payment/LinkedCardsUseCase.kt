/*
 * Builds the card lookup results that LinkedCardsProvider exposes as an Rx Single, running the
 * suspend block on the default dispatcher. If the enabler reports the feature off, it returns an
 * empty success. Otherwise it loads the linked phone numbers and appends the customer's own number
 * when that number parses. It then asks the card repository for results for each number. A failure
 * to load the number list becomes an Error result, while a failure for one number is only logged,
 * so the other numbers still add their cards.
 */
package payment

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleFromSuspendable
import app.customer.CustomerUseCase
import app.common.PhoneNumberParser
import app.result.TierResult
import app.result.isError
import app.wallet2.LinkedPhoneNumberSource
import app.wallet2.ZalvoNoRepository
import linkedcards.LinkedCardsProvider
import com.aldenor.firebase.user.contract.ZalvoNoLinkedPhoneNumber
import io.reactivex.Single
import app.logging.Logger
import app.result.requireError
import payment.zalvono.link.ZalvoNoEnabler
import results.CarrierLookupResult

internal class LinkedCardsUseCase(
    private val zalvoNoPhoneNumberRepository: LinkedPhoneNumberSource,
    private val zalvoNoCardsRepository: ZalvoNoRepository,
    private val phoneNumberUtilWrapper: PhoneNumberParser,
    private val customerUseCase: CustomerUseCase,
    private val zalvoNoEnabler: ZalvoNoEnabler,
    private val dispatcherProvider: CoroutineDispatchers
) : LinkedCardsProvider {

    override fun getLinkedCards(): Single<List<CarrierLookupResult>> {
        return singleFromSuspendable(dispatcherProvider.defaultDispatcher()) {
            val zalvoNoEnabled = zalvoNoEnabler.isEnabled()
            Logger.info("zalvoNo cards enabled: $zalvoNoEnabled")
            if (!zalvoNoEnabled) return@singleFromSuspendable TierResult.Success(emptyList())
            val customerNumber = customerUseCase.getCustomer()?.phoneNumber
            var defaultPhoneNumber: ZalvoNoLinkedPhoneNumber? = null
            // Parsing is skipped when there is no customer or no phone number. A parse failure is
            // logged and leaves defaultPhoneNumber null, so the customer's number is simply not
            // queried.
            customerNumber?.let {
                try {
                    phoneNumberUtilWrapper.parseNumberAsync(customerNumber).blockingGet()
                        .let {
                            // Example: a parsed number with country code 47 and national number
                            // 12345678 becomes ("+47", "12345678").
                            defaultPhoneNumber =
                                ZalvoNoLinkedPhoneNumber("+${it.countryCode()}", "${it.nationalNumber()}")
                        }
                } catch (ex: Exception) {
                    Logger.error("Failed to parse customer phone number", ex)
                }
            }
            val tierResultNumbers = zalvoNoPhoneNumberRepository.getLinkedPhoneNumbers()
            if (tierResultNumbers.isError()) {
                return@singleFromSuspendable TierResult.Error(tierResultNumbers.requireError())
            } else if (tierResultNumbers !is TierResult.Success) {
                throw IllegalArgumentException("TierResult should be a success")
            }
            val cards = mutableListOf<CarrierLookupResult>()
            val numbers = tierResultNumbers.data.toMutableList()
            // The customer's number goes last. If it is already among the linked numbers, it is
            // queried twice and its cards can appear twice.
            defaultPhoneNumber?.let { numbers.add(it) }
            with(numbers) {
                forEach { phoneNumber ->
                    try {
                        cards.addAll(
                            zalvoNoCardsRepository.requestOtp(
                                phoneNumber.countryCode,
                                phoneNumber.phoneNumber
                            )
                        )
                    } catch (ex: Exception) {
                        Logger.error("Failed to fetch linked cards: $ex")
                    }
                }
            }
            // This is a Success even if every per-number request failed, in which case the list is
            // empty.
            return@singleFromSuspendable TierResult.Success(cards)
        }
    }
}
