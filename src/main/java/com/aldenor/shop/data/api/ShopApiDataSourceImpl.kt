/*
 * Implements RideDataService over HTTP through a ShopApi interface that Retrofit builds once per
 * instance. Each fetch method calls one endpoint, converts the DTOs to models and wraps the
 * outcome in TierResult. Every method follows the same pattern: coroutine cancellation is
 * rethrown, and any other throwable is logged and turned into TierResult.Error by mapThrowable,
 * using moshi and a label naming the call.
 */
package com.aldenor.shop.data.api

import app.article.Article
import app.config3.AuthorizationFlag
import app.errors.mapThrowable
import app.result.TierResult
import com.aldenor.shell.model.UserMacroSegment
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shop.data.dto.ArticleDTO
import com.aldenor.shop.data.dto.MacroSegmentDTO
import com.aldenor.shop.data.dto.TotalRidesCountDTO
import app.logging.Logger
import com.squareup.moshi.Moshi
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import rides.RideDataService

class ShopApiDataSourceImpl(
    retrofit: Retrofit,
    private val moshi: Moshi
) : RideDataService {

    /**
     * Retrofit builds the proxy once here, so every fetch method shares it.
     */
    private val shopApi: ShopApi = retrofit.create(ShopApi::class.java)

    override suspend fun fetchZoneSegments(
        zoneId: String,
        isUserInsideBusinessZone: Boolean,
        kind: String
    ): TierResult<List<Article>> =
        try {
            // A response whose data is null yields Success with an empty list rather than an
            // error.
            TierResult.Success(shopApi.getArticlesV3(zoneId, kind = kind).data?.map { it.toModel() }.orEmpty())
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            Logger.d(t)
            TierResult.Error(t.mapThrowable(moshi, "getArticles"))
        }

    override suspend fun fetchTotalRidesCount(numberOfDays: Int): TierResult<TotalRidesCountDTO> =
        try {
            // When data is null, a default-constructed TotalRidesCountDTO is returned as Success,
            // so callers never receive null here.
            TierResult.Success(
                shopApi.getTotalRidesCount(numberOfDays = numberOfDays).data ?: TotalRidesCountDTO()
            )
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            Logger.d(t)
            TierResult.Error(t.mapThrowable(moshi, "getTotalRidesCount"))
        }

    override suspend fun fetchZoneRides(
        zoneId: String,
        isUserInsideBusinessZone: Boolean
    ): TierResult<List<Article>> =
        try {
            TierResult.Success(shopApi.getUserSegmentedArticlesV3(zoneId).data?.map { it.toModel() }.orEmpty())
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            Logger.d(t)
            TierResult.Error(t.mapThrowable(moshi, "getUserSegmentedArticles"))
        }

    override suspend fun fetchUserMacroSegment(): TierResult<UserMacroSegment?> =
        try {
            // This endpoint returns MacroSegmentDTO directly rather than a
            // PlatformApiDataResponse. A null macroSegment is therefore a successful result, kept
            // apart from a failed call.
            TierResult.Success(shopApi.getUserMacroSegment().macroSegment)
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            Logger.d(t)
            TierResult.Error(t.mapThrowable(moshi, "getUserMacroSegment"))
        }

    override suspend fun fetchZoneRiders(
        zoneId: String,
        isUserInsideBusinessZone: Boolean
    ): TierResult<List<Article>> =
        try {
            // Only this path passes isPelsaLin = true, so micro-pass articles are marked apart
            // from regular ones built from the same ArticleDTO.
            TierResult.Success(shopApi.getMicroPasses(zoneId).data?.map { it.toModel(isPelsaLin = true) }.orEmpty())
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            Logger.d(t)
            TierResult.Error(t.mapThrowable(moshi, "getMicroPasses"))
        }

    /**
     * Every request is tagged as requiring customer authorization unless another flag is passed.
     */
    interface ShopApi {
        @GET("/v3/article")
        suspend fun getArticlesV3(
            @Query("zoneId") zoneId: String,
            @Query("kind") kind: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): PlatformApiDataResponse<List<ArticleDTO>>

        /**
         * Returns the same ArticleDTO list shape as the other article endpoints; only the caller's
         * mapping differs.
         */
        @GET("/v3/article/micro-passes")
        suspend fun getMicroPasses(
            @Query("zoneId") zoneId: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): PlatformApiDataResponse<List<ArticleDTO>>

        /**
         * The day count is a path segment, not a query, so numberOfDays = 30 requests
         * /v1/ride/user/rides/30.
         */
        @GET("/v1/ride/user/rides/{numberOfDays}")
        suspend fun getTotalRidesCount(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
            @Path("numberOfDays") numberOfDays: Int
        ): PlatformApiDataResponse<TotalRidesCountDTO>

        /**
         * The response type is not wrapped in PlatformApiDataResponse, unlike the other endpoints
         * in this interface.
         */
        @GET("/v1/cca/macro_segmentations")
        suspend fun getUserMacroSegment(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): MacroSegmentDTO

        /**
         * Takes only the zone, with no kind filter, unlike getArticlesV3.
         */
        @GET("/v3/article/user-segmentations")
        suspend fun getUserSegmentedArticlesV3(
            @Query("zoneId") zoneId: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): PlatformApiDataResponse<List<ArticleDTO>>
    }
}
