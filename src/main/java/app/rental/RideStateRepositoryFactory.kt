/*
 * Builds a RideStateRepository from the caller's Moshi, Retrofit and SchedulerProvider by
 * constructing RideStateRepositoryImpl, so callers see only the interface type.
 */
package app.rental

import com.squareup.moshi.Moshi
import com.aldenor.ride.contract.internal.RideStateRepositoryImpl
import retrofit2.Retrofit
import app.schedulers.SchedulerProvider

object RideStateRepositoryFactory {
    fun createRideStateRepository(
        moshi: Moshi,
        retrofit: Retrofit,
        schedulerProvider: SchedulerProvider,
    ): RideStateRepository {
        return RideStateRepositoryImpl(moshi, retrofit, schedulerProvider)
    }
}
