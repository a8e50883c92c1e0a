/*
 * Fetches a game configuration for a root zone over HTTP and exposes only its task list as an
 * RxJava Single. fetchTasks calls the Retrofit-built DuiApi, passes the response through
 * mapDataResponseErrors with the injected Moshi, then unwraps data.tasks.
 */
package com.aldenor.dui.data.api

import com.aldenor.dui.model.GameConfig
import com.aldenor.dui.model.Task
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.errors.mapDataResponseErrors
import io.reactivex.Single
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Tag
import app.schedulers.SchedulerProvider
import app.config3.AuthorizationFlag
import app.config3.LanguageFlag as HeadersFlag

class DuiApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi,
    private val schedulerProvider: SchedulerProvider
) {
    private val duiApi: DuiApi = retrofit.create(DuiApi::class.java)

    fun fetchTasks(rootZoneId: String): Single<List<Task>> {
        // A null data field yields an empty list rather than an error, and the request is
        // subscribed on the IO scheduler.
        return duiApi.getDuiGameConfig(rootZoneId)
            .mapDataResponseErrors(moshi, "getGameConfig")
            .map { response: PlatformApiDataResponse<GameConfig> -> response.data?.tasks ?: emptyList() }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    interface DuiApi {
        /**
         * Both tags default to flags built with true and ride on the request as tags keyed by
         * their declared class, not as headers.
         */
        @GET("/v1/dui/game-config/{rootZoneId}")
        fun getDuiGameConfig(
            @Path("rootZoneId") rootZoneId: String,
            @Tag headersProvider: HeadersFlag = HeadersFlag(true),
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<GameConfig>>
    }
}
