/*
 * Posts device data to the allocation endpoint and maps the platform response to a FeatureToggle,
 * serving as the FeatureToggleDataSource implementation.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.DeviceDataDTO
import com.aldenor.app.dto.FeatureToggleDTO
import com.aldenor.app.model.FeatureToggle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

class FeatureToggleApiDataSource(
    retrofit: Retrofit,
) : FeatureToggleDataSource {

    private val api = retrofit.create(FeatureToggleApi::class.java)

    /**
     * Runs on the IO scheduler; a response without data errors inside FeatureToggleMapper.
     */
    override fun fetchFeatureToggle(deviceData: DeviceDataDTO): Single<FeatureToggle> {
        return api.postAllocation(deviceData)
            .map(FeatureToggleMapper)
            .subscribeOn(Schedulers.io())
    }

    private interface FeatureToggleApi {
        /**
         * Unlike the other endpoints in this package, this one declares no AuthorizationFlag tag.
         */
        @POST("allocation")
        fun postAllocation(@Body request: DeviceDataDTO): Single<PlatformApiDataResponse<FeatureToggleDTO>>
    }
}
