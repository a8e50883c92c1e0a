/*
 * Fetches and cancels subscriptions through a Retrofit interface built from the injected Retrofit,
 * passing the shared Moshi instance to each adapter call. Both public methods adapt the raw call
 * first and then apply subscribeOn(Schedulers.io()), so the request runs on the io scheduler once
 * subscribed. The list call also converts each DTO to a Subscription.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.SubscriptionDTO
import com.aldenor.app.model.Subscription
import com.aldenor.network.api.adaptCompletable
import com.aldenor.network.api.adaptSingleList
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

class SubscriptionApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi
) {
    private val api = retrofit.create(SubscriptionApi::class.java)

    /**
     * Signals only completion or an error, and no response data is mapped.
     */
    fun cancelSubscription2(subscriptionId: String): Completable {
        return api.cancelSubscription(subscriptionId)
            .adaptCompletable(moshi)
            .subscribeOn(Schedulers.io())
    }

    /**
     * A null data field makes the !! throw inside map and errors the Single, while an empty list
     * maps to an empty list.
     */
    fun getSubscriptions2(): Single<List<Subscription>> {
        return api.getSubscriptions()
            .adaptSingleList(moshi)
            .map { it.data!! .map { subscriptionDTO -> subscriptionDTO.toSubscription() } }
            .subscribeOn(Schedulers.io())
    }

    /**
     * This interface is public, unlike the other API interfaces, and each call tags its request
     * with AuthorizationFlag(true) by default.
     */
    interface SubscriptionApi {
        @POST("/v2/subscription/{id}/cancel")
        fun cancelSubscription(
            @Path("id") id: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @GET("/v2/subscription")
        fun getSubscriptions(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<List<SubscriptionDTO>>>
    }

}
