/*
 * Fetches an UpdateStatus for an app version string. The Retrofit interface issues a GET with the
 * version as the last path segment, Moshi-based error mapping runs on the response, and
 * UpdateStatusExtractor unwraps the envelope, all subscribed on the io scheduler.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.model.UpdateStatus
import com.aldenor.network.api.callErrorMapping
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class UpdateCheckApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi
) {
    private val api: UpdateCheckApi = retrofit.create(UpdateCheckApi::class.java)

    fun checkVersion(appVersion: String): Single<UpdateStatus> =
        api.check(appVersion)
            .callErrorMapping(moshi)
            .map(UpdateStatusExtractor)
            .subscribeOn(Schedulers.io())

    private interface UpdateCheckApi {
        // The path has no leading slash, so Retrofit resolves it relative to the base URL's path.
        @GET("v1/check-version/tier-consumer/android/{version}")
        fun check(
            @Path("version") version: String
        ): Single<PlatformApiDataResponse<UpdateStatus>>
    }
}
