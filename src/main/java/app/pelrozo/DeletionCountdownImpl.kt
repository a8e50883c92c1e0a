/*
 * Computes how many whole days remain from now until the customer's deleteAt time and returns that
 * count as a decimal string.
 */
package app.pelrozo

import app.customer.CustomerUseCase
import org.joda.time.DateTime
import org.joda.time.Days

class DeletionCountdownImpl(private val customerUseCase: CustomerUseCase) : DeletionCountdown {
    override fun execute(): String {
        val customer = customerUseCase.getCustomer()
        // With no customer or no deleteAt, the target is the current time, so the count comes out
        // as 0.
        val deleteAt = customer?.deleteAt ?: DateTime.now()
        val today = DateTime.now()
        return Days.daysBetween(today, deleteAt).days.toString()
    }
}
