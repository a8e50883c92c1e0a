package com.aldenor.app.datasource

import app.config3.AuthorizationFlag
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * Each submit call is tagged with AuthorizationFlag(true) by default, so the survey goes out with
 * customer authentication.
 */
interface AfterRideSurveyService {
    @POST("/v1/survey/dft/submit")
    fun submit(
        @Body body: SubmitRequestDTO,
        @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Completable
}
