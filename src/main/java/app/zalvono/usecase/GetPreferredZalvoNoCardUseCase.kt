/*
 * Finds the preferred card by reading the masked card number, loading the linked cards, and
 * returning the first card whose number ends with that value.
 */
package app.zalvono.usecase

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.result.requireSuccess
import app.wallet2.CardRepository
import com.aldenor.app.utils.InvalidStateException
import linkedcards.LinkedCardsProvider
import kotlinx.coroutines.withContext
import results.CarrierLookupResult

class GetPreferredZalvoNoCardUseCase(
    private val getZalvoNoCardsForStoredPhoneNumbersUseCase: LinkedCardsProvider,
    private val preferredOneOffPaymentMethodRepository: CardRepository,
    private val dispatcherProvider: CoroutineDispatchers
) {

    /**
     * Both lookups run on the IO dispatcher, and the masked number is fetched before the linked
     * cards.
     */
    suspend fun execute(): CarrierLookupResult = withContext(dispatcherProvider.ioDispatcher()) {
        // For example, "1234" matches card number "6000001234" because takeLast(4) gives "1234".
        // If no card matches, or the list is empty, an InvalidStateException is thrown.
        preferredOneOffPaymentMethodRepository.getMaskedCardNumber().requireSuccess().data.let { maskCardNumber ->
            val cards = getZalvoNoCardsForStoredPhoneNumbersUseCase.getLinkedCards()
                .singleToSuspendable().requireSuccess().data

            // The preferred card is matched by the last four characters of its number
            cards.firstOrNull { card ->
                card.nolCardNumber.takeLast(4) == maskCardNumber
            } ?: throw InvalidStateException(Throwable("Unable to find preferred nol pay card."))
        }
    }
}
