/*
 * Counts rides of suitable length toward a rating prompt and exposes or sets the stored rated
 * flag.
 */
package app.ride

import com.aldenor.legacy.datasource.RidesStorage
import com.aldenor.shell.model.RentalSummaryInfo
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class RateMeUseCase(private val rateMeDataStore: RidesStorage) {

    fun promptIfEligible(rentalInfo: RentalSummaryInfo) {
        if (isEligibleForPrompt(rentalInfo)) {
            rateMeDataStore.incrementRides()
        }
    }

    fun observePromptState(): Single<Boolean> = rateMeDataStore.getRidesRated()

    /**
     * usageTime is treated as seconds and toMinutes truncates, so 179 s gives 2 (excluded), 959 s
     * gives 15 (counted) and 960 s gives 16 (excluded by until).
     */
    fun isEligibleForPrompt(rentalInfo: RentalSummaryInfo): Boolean =
        TimeUnit.SECONDS.toMinutes(rentalInfo.usageTime.toLong()) in
                MIN_RIDEME_RIDE_TIME until MAX_RIDEME_RIDE_TIME

    fun resetPrompt(): Completable = rateMeDataStore.markRatedCompletable()
}

const val MIN_RIDEME_RIDE_TIME = 3L
const val MAX_RIDEME_RIDE_TIME = 16L
