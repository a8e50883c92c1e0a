package app.rentalstatus

import app.result.Outcome
import balance.BalanceModel

/**
 * Callers check isEnabled before fetchStatus.
 */
interface RentalStatusSource {

    fun isEnabled(): Boolean

    /**
     * Failures come back inside Outcome instead of being thrown.
     */
    suspend fun fetchStatus(): Outcome<BalanceModel>
}
