/*
 * Sends a phone number to the fraud-score endpoint and maps the bare DTO, which has no platform
 * envelope, to a FraudScoreResult.
 */
package com.aldenor.app.datasource

import androidx.annotation.Keep
import com.aldenor.app.dto.FraudScoreDTO
import com.aldenor.app.model.FraudScoreResult
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

class FraudScoreApiDataSource(retrofit: Retrofit) {

    private val api = retrofit.create(FraudScoreApi::class.java)

    fun scorePhoneNumber(phoneNumber: String): Single<FraudScoreResult> =
        api.score(Request(phone_number = phoneNumber))
            .map(FraudScoreResultMapper)

    @Keep
    data class Request(val phone_number: String)

    interface FraudScoreApi {

        @POST("/v1/verification/fraud-score")
        fun score(@Body request: Request): Single<FraudScoreDTO>
    }
}
