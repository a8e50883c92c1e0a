/*
 * Builds a RideRepository by passing the caller's Moshi, Retrofit and SchedulerProvider to
 * RideRepositoryImpl, so callers depend only on the interface.
 */
package app.rental

import com.squareup.moshi.Moshi
import com.aldenor.ride.contract.internal.RideRepositoryImpl
import retrofit2.Retrofit
import app.schedulers.SchedulerProvider

object RideRepositoryFactory {
    fun createRideRepository(
        moshi: Moshi,
        retrofit: Retrofit,
        schedulerProvider: SchedulerProvider,
    ): RideRepository {
        return RideRepositoryImpl(moshi, retrofit, schedulerProvider)
    }
}
