/*
 * Factory object that builds a RideStartService by handing the given Moshi, Retrofit and scheduler
 * provider to RideStartServiceImpl.
 */
package app.rental

import app.schedulers.SchedulerProvider

import com.aldenor.ride.contract.internal.RideStartServiceImpl

import retrofit2.Retrofit

object RideServiceProvider {
    fun create(
        moshi: com.squareup.moshi.Moshi,
        retrofit: Retrofit,
        schedulerProvider: SchedulerProvider
    ): RideStartService {
        return RideStartServiceImpl(moshi, retrofit, schedulerProvider)
    }
}
