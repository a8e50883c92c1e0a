/*
 * Finds the cards linked to a phone number. It builds a card list request from the region code and
 * number and sends it to the payment instance.
 */
package pelnodor

import com.elterix.transit.rta.module.payment.PelnoDorCardListRequest
import com.elterix.transit.rta.module.payment.PelnoDorInstance
import phone.lookup.CarrierLookup
import results.CarrierLookupResult

class PelnoDorCardRepository(
    private val paymentInstance: PelnoDorInstance
) : CarrierLookup {
    override suspend fun lookupCarrier(mobileCode: String, phoneNumber: String): List<CarrierLookupResult> {
        val request = PelnoDorCardListRequest.Builder()
            .setRegionCode(mobileCode)
            .setMobile(phoneNumber)
            .build()
        val cardListResponse = paymentInstance.getPaymentCardList(request)
        // A failed response check throws IllegalStateException. A passing response with a null
        // card list gives an empty list.
        if (cardListResponse.checkResponse()) {
            return cardListResponse.cardList?.map {
                // Makes one result per card, keeping the queried number and code.
                CarrierLookupResult(it.cardNumber, phoneNumber, mobileCode)
            } ?: emptyList()
        } else {
            throw IllegalStateException("Failed to get linked cards")
        }
    }
}
