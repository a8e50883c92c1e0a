/*
 * Declares a suspending lookup that returns carrier matches for a mobile code and phone number.
 */
package phone.lookup

import results.CarrierLookupResult

interface CarrierLookup {
    suspend fun lookupCarrier(mobileCode: String, phoneNumber: String): List<CarrierLookupResult>
}
