package app.rentalstatus

import app.result.TierResult
import balance.BalanceModel

/**
 * Callers check isEnabled before fetchStatus.
 */
interface RentalStatusSource {

    fun isEnabled(): Boolean

    /**
     * Failures come back inside TierResult instead of being thrown.
     */
    suspend fun fetchStatus(): TierResult<BalanceModel>
}
