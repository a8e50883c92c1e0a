package app.zalvono.usecase

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.zalvono.cards.GetZalvoNoCardsForStoredPhoneNumbersUseCase
import app.result.requireSuccess
import app.wallet2.CardRepository
import com.aldenor.shell.util.InvalidStateException
import kotlinx.coroutines.withContext
import results.CarrierLookupResult

class GetPreferredZalvoNoCardUseCase(
    private val getZalvoNoCardsForStoredPhoneNumbersUseCase: GetZalvoNoCardsForStoredPhoneNumbersUseCase,
    private val preferredOneOffPaymentMethodRepository: CardRepository,
    private val dispatcherProvider: CoroutineDispatchers
) {

    suspend fun execute(): CarrierLookupResult = withContext(dispatcherProvider.ioDispatcher()) {
        // A card matches only if its last four characters equal the masked value exactly. For
        // example, a number ending 3456 matches "3456". If several cards share them, the first
        // wins; no match or an empty list throws InvalidStateException.
        preferredOneOffPaymentMethodRepository.getMaskedCardNumber().requireSuccess().let { maskCardNumber ->
            val cards = singleToSuspendable(
                getZalvoNoCardsForStoredPhoneNumbersUseCase.execute()
            ).requireSuccess()

            // The preferred card is matched by the last four characters of its number
            cards.firstOrNull { card ->
                card.number.takeLast(4) == maskCardNumber
            } ?: throw InvalidStateException(Throwable("Unable to find preferred nol pay card."))
        }
    }
}
