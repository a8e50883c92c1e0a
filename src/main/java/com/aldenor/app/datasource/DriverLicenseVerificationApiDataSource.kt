/*
 * Exposes status, start and delete calls for driver's license verification as direct pass-throughs
 * to a Retrofit interface. Responses deserialize straight into domain types, without a mapper or a
 * platform response envelope. No scheduler is applied, so each request runs where the subscriber
 * runs. Every call sends an authorized AuthorizationFlag tag by default.
 */
package com.aldenor.app.datasource

import com.aldenor.app.model.DriversLicense
import app.config3.AuthorizationFlag
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Tag

class DriverLicenseVerificationApiDataSource(retrofit: Retrofit) {

    private val service = retrofit.create(DocumentVerificationService::class.java)

    fun getDriversLicense(): Single<DriversLicense> = service.getDriversLicense()

    /**
     * Returns DriversLicense.Ident as decoded, whereas the documents flow builds its Ident through
     * IdentMapper.
     */
    fun startDriversLicenseVerification(): Single<DriversLicense.Ident> = service.startDriversLicenseVerification()

    fun deleteDriversLicense(): Completable = service.deleteDriversLicense()

    interface DocumentVerificationService {

        @GET("/v1/document/driver-license/status")
        fun getDriversLicense(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(authorized = true),
        ): Single<DriversLicense>

        @POST("/v1/document/driver-license/start")
        fun startDriversLicenseVerification(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(authorized = true),
        ): Single<DriversLicense.Ident>

        @DELETE("/v1/document/driver-license")
        fun deleteDriversLicense(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(authorized = true),
        ): Completable

    }
}
