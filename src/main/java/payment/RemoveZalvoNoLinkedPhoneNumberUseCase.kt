/*
 * Updates two repositories for one carrier-lookup card on the IO dispatcher. If the card is not
 * the last one, only the cards repository is called, with the whole card. For the last card, the
 * phone-number source is called first, and then the cards repository, each with the card's mobile
 * code and phone number.
 */
package payment

import app.coroutines.CoroutineDispatchers
import app.result.isError
import app.result.requireError
import app.wallet2.LinkedPhoneNumberSource
import app.wallet2.ZalvoNoRepository
import com.aldenor.firebase.user.contract.ZalvoNoLinkedPhoneNumber
import kotlinx.coroutines.withContext
import results.CarrierLookupResult

class RemoveZalvoNoLinkedPhoneNumberUseCase(
    private val zalvoNoPhoneNumberRepository: LinkedPhoneNumberSource,
    private val zalvoNoCardsRepository: ZalvoNoRepository,
    private val dispatcherProvider: CoroutineDispatchers
) {

    suspend operator fun invoke(
        zalvoNoCard: CarrierLookupResult,
        isLastCard: Boolean
    ) = withContext(dispatcherProvider.ioDispatcher()) {
        if (!isLastCard) removeCard(false, zalvoNoCard)
        else {
            // The card is removed even when unlinking the phone number failed; the error is rethrown afterwards.
            with(zalvoNoPhoneNumberRepository.unlinkPhoneNumber(
                ZalvoNoLinkedPhoneNumber(zalvoNoCard.mobileCode, zalvoNoCard.phoneNumber)
            )) {
                removeCard(true, zalvoNoCard)
                // requireError() reads the result held by with, so the error thrown is the one
                // from unlinkPhoneNumber. If removeCard throws, that exception propagates instead
                // and this check never runs.
                if (this.isError()) throw requireError()
            }
        }
    }

    private suspend fun removeCard(isLastCard: Boolean, zalvoNoCard: CarrierLookupResult) {
        if (isLastCard) zalvoNoCardsRepository.linkPhoneNumber(zalvoNoCard.mobileCode, zalvoNoCard.phoneNumber)
        else zalvoNoCardsRepository.addCard(zalvoNoCard)
    }
}
