/*
 * Suspending phone and card linking calls; requestOtp returns carrier lookup results, addCard
 * takes one such result, and the other calls return nothing.
 */
package app.wallet2

import results.CarrierLookupResult

interface ZalvoNoRepository {

    suspend fun requestOtp(mobileCode: String, phoneNumber: String): List<CarrierLookupResult>

    suspend fun verifyOtp(mobileCode: String, phoneNumber: String)

    suspend fun addCard(zalvoNoCard: CarrierLookupResult)

    suspend fun linkPhoneNumber(mobileCode: String, phoneNumber: String)
}
