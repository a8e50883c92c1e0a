/*
 * Fetches the user's subscriptions and cancels one by id through a Retrofit interface.
 * Subscription DTOs are turned into models. Any failure becomes the error that mapThrowable builds
 * from Moshi and the call's name. Both calls subscribe on the io scheduler. No observeOn is
 * applied here, so results arrive on that scheduler unless the caller switches threads.
 */
package com.aldenor.shop.data.api

import app.article.Subscription
import app.config3.AuthorizationFlag
import app.schedulers.SchedulerProvider
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shop.data.dto.SubscriptionDTO
import com.squareup.moshi.Moshi
import app.errors.mapThrowable
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * The user's subscriptions on the platform API; calls run on the io scheduler.
 */
class SubscriptionApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi,
    private val schedulerProvider: SchedulerProvider,
) {
    /**
     * Retrofit builds the implementation of SubscriptionApi once, when this data source is
     * constructed.
     */
    private val api = retrofit.create(SubscriptionApi::class.java)

    /** A response without data gives an empty list. */
    fun fetchSubscriptions(): Single<List<Subscription>> =
        api.getSubscriptions()
            .map { response -> response.data.orEmpty().map { it.toModel() } }
            .onErrorResumeNext { Single.error(it.mapThrowable(moshi, "getSubscriptions")) }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Completes with no value on success. A failure is mapped under the name "cancelSubscription".
     */
    fun cancelSubscription(subscriptionId: String): Completable =
        api.cancelSubscription(subscriptionId)
            .onErrorResumeNext { Completable.error(it.mapThrowable(moshi, "cancelSubscription")) }
            .subscribeOn(schedulerProvider.ioScheduler)

    interface SubscriptionApi {
        // Retrofit resolves a path with a leading slash from the root of the base URL's host, so
        // any path inside the base URL is dropped.
        @GET("/v2/subscription")
        fun getSubscriptions(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<List<SubscriptionDTO>>>

        // {id} is filled with subscriptionId, which Retrofit URL-encodes. The default
        // AuthorizationFlag(true) is attached to the OkHttp request as a tag.
        @POST("/v2/subscription/{id}/cancel")
        fun cancelSubscription(
            @Path("id") id: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable
    }
}
