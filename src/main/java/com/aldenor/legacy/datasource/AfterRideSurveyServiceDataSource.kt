package com.aldenor.legacy.datasource

import com.aldenor.app.datasource.AfterRideSurveyService
import com.aldenor.app.datasource.SubmitRequest
import com.aldenor.app.datasource.SubmitRequestDTO
import io.reactivex.Single
import retrofit2.Retrofit

/** Sends the rider's answer to the after-ride survey (AfterRideSurveyService): done once the platform took it. */
class AfterRideSurveyServiceDataSource(retrofit: Retrofit) {

    private val service = retrofit.create(AfterRideSurveyService::class.java)

    fun submit(request: SubmitRequest): Single<Unit> =
        service.submit(SubmitRequestDTO(request)).toSingleDefault(Unit)
}
