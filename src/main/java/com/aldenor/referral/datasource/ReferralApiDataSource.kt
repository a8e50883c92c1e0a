/*
 * Both calls go through Retrofit and then through the shared error mappers, each tagged with the
 * call's name: creating a referral only completes or fails, with no response body kept, while
 * reading one unwraps the response's data.
 */
package com.aldenor.referral.datasource

import app.config3.AuthorizationFlag
import app.errors.mapCompletableErrors
import app.errors.mapDataResponseErrors
import com.aldenor.referral.datasource.dto.CreateReferralDTO
import com.aldenor.referral.datasource.dto.ReferralDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * The platform's referral calls: redeeming the code the rider came with, and the rider's own referral (link and benefit).
 */
class ReferralApiDataSource(retrofit: Retrofit, private val moshi: Moshi) {

    private val referralApi = retrofit.create(ReferralApi::class.java)

    /**
     * The code travels as the request body's single code field.
     */
    fun createReferral(referralCode: String): Completable =
        referralApi.createReferral(CreateReferralDTO(referralCode)).mapCompletableErrors(moshi, "createReferral")

    /**
     * A response without data fails the Single with a NullPointerException; fields missing inside
     * the data stay null.
     */
    fun getReferral(): Single<ReferralDTO> =
        referralApi.getReferral().mapDataResponseErrors(moshi, "getReferral").map { it.data!! }

    /**
     * Callers leave the tag at its default, so every request carries AuthorizationFlag(true) as an
     * OkHttp request tag.
     */
    private interface ReferralApi {
        /**
         * With no leading slash, Retrofit resolves this path below the base URL's path; both
         * requests share it and differ only by method.
         */
        @POST("v1/referral")
        fun createReferral(
            @Body body: CreateReferralDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @GET("v1/referral")
        fun getReferral(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<ReferralDTO>>
    }
}
