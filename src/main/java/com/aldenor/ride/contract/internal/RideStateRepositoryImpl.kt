/*
 * Fetches the active rentals with one authorized GET per subscription and maps them to a RideState
 * on the IO scheduler.
 */
package com.aldenor.ride.contract.internal

import app.config3.AuthorizationFlag
import app.rental.RideStateRepository
import app.schedulers.SchedulerProvider
import com.aldenor.network.api.adaptSingle
import com.aldenor.shell.dto.ActiveRidesResponseDTO
import com.aldenor.shell.model.RideState
import com.squareup.moshi.Moshi
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Tag

/**
 * Reads the customer's active rentals from the platform API and turns them into a ride state.
 */
internal class RideStateRepositoryImpl(
    private val moshi: Moshi,
    retrofit: Retrofit,
    private val schedulerProvider: SchedulerProvider
) : RideStateRepository {

    private val api = retrofit.create(ActiveRideApi::class.java)

    /**
     * storedGroupId never reaches the server. It is only handed to toModel together with the
     * response.
     */
    override fun getRideState(storedGroupId: String?): Single<RideState> =
        api.getActiveRides()
            .adaptSingle(moshi)
            .map { it.toModel(storedGroupId) }
            .subscribeOn(schedulerProvider.ioScheduler)

    private interface ActiveRideApi {
        @GET("/v1/rental/active")
        fun getActiveRides(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Single<ActiveRidesResponseDTO>
    }
}
