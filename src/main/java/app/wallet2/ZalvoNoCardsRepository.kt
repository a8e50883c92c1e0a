package app.wallet2

import payment.session.ZalvoNoCardCache
import phone.lookup.CarrierLookup
import results.CarrierLookupResult

/**
 * The transit cards of a phone number: asked of the transit SDK once, then kept until a call says
 * the number's cards changed.
 */
internal class ZalvoNoCardsRepository(
    private val zalvoNoCardCache: ZalvoNoCardCache,
    private val carrierLookup: CarrierLookup,
) : ZalvoNoRepository {

    override suspend fun requestOtp(mobileCode: String, phoneNumber: String): List<CarrierLookupResult> =
        zalvoNoCardCache.getCards(mobileCode, phoneNumber)
            ?: carrierLookup.lookupCarrier(mobileCode, phoneNumber).also { zalvoNoCardCache.putCards(mobileCode, phoneNumber, it) }

    /** A number just linked: its cards are asked anew. */
    override suspend fun verifyOtp(mobileCode: String, phoneNumber: String) =
        zalvoNoCardCache.clearCards(mobileCode, phoneNumber)

    /** Called with a card just unlinked (`RemoveZalvoNoLinkedPhoneNumberUseCase`): it leaves its number's list. */
    override suspend fun addCard(zalvoNoCard: CarrierLookupResult) =
        zalvoNoCardCache.removeCard(zalvoNoCard.mobileCode, zalvoNoCard.phoneNumber, zalvoNoCard.nolCardNumber)

    /** Called with the number of a last card unlinked: none of its cards is kept. */
    override suspend fun linkPhoneNumber(mobileCode: String, phoneNumber: String) =
        zalvoNoCardCache.clearCards(mobileCode, phoneNumber)
}
