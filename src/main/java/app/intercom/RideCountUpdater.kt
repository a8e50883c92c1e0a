/*
 * Success handler for the rental-history stream. It sends the pagination count as the
 * number_of_rides custom attribute of the current Intercom user, and this update sets no other
 * attribute.
 */
package app.intercom

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import rental.history.RentalHistoryWithPagination

object RideCountUpdater : (RentalHistoryWithPagination) -> Unit {
  override fun invoke(rentalHistory: RentalHistoryWithPagination) {
    val userAttributes = UserAttributes.Builder()
      .withCustomAttribute("number_of_rides", rentalHistory.pagination.count)
      .build()
    Intercom.client().updateUser(userAttributes)
  }
}
