/*
 * In-memory cache of carrier lookup results, keyed by the mobile code and phone number joined as
 * one string, so code 971 and number 501234567 give the key 971501234567.
 */
package payment.session

import results.CarrierLookupResult

internal class ZalvoNoCardCache {
    private val cardsByKey = mutableMapOf<String, List<CarrierLookupResult>>()

    fun getCards(mobileCode: String, phoneNumber: String): List<CarrierLookupResult>? =
        cardsByKey[mobileCode + phoneNumber]

    /**
     * Does nothing when no list is cached for the key. Otherwise it stores a copy without the
     * cards whose nolCardNumber matches, and the list passed to putCards stays unchanged.
     */
    fun removeCard(mobileCode: String, phoneNumber: String, zalvoNoCardNumber: String) {
        val key = mobileCode + phoneNumber
        cardsByKey[key]?.let { existing ->
            val updated = existing.toMutableList().also {
                it.removeIf { card -> card.nolCardNumber == zalvoNoCardNumber }
            }
            cardsByKey[key] = updated
        }
    }

    fun clearCards(mobileCode: String, phoneNumber: String) {
        cardsByKey.remove(mobileCode + phoneNumber)
    }

    fun putCards(mobileCode: String, phoneNumber: String, zalvoNoCardsList: List<CarrierLookupResult>) {
        cardsByKey[mobileCode + phoneNumber] = zalvoNoCardsList
    }
}
