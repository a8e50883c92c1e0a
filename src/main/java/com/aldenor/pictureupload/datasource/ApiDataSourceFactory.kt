/*
 * Wraps the platform's presigned picture upload API. A caller first calls requestUpload to get an
 * upload address and form fields for a ride, as a PresignedUpload. It then passes an address,
 * fields and the picture file to uploadPicture, which posts them as one multipart request. Both
 * calls subscribe on the IO scheduler.
 */
package com.aldenor.pictureupload.datasource

import app.config3.AuthorizationFlag
import app.schedulers.SchedulerProvider
import com.aldenor.pictureupload.dto.CreateEndRidePictureDTO
import com.aldenor.pictureupload.dto.EndRidePictureDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.Completable
import io.reactivex.Single
import network.TokenSource
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * Builds the platform data source of the picture upload (the presigned upload addresses).
 */
object ApiDataSourceFactory {
    fun create(apiTokenProvider: TokenSource, retrofit: Retrofit, schedulerProvider: SchedulerProvider) =
        PictureUploadApiDataSource(apiTokenProvider, retrofit, schedulerProvider)
}

/**
 * The platform's presigned picture uploads: an upload address for a ride's picture, and the upload to it
 * (the protocol of `com.aldenor.app.datasource.ParkingAfterRideApiDataSource`, on this feature's DTOs).
 */
class PictureUploadApiDataSource(
    private val apiTokenProvider: TokenSource,
    retrofit: Retrofit,
    private val schedulerProvider: SchedulerProvider,
) {
    /**
     * Retrofit builds this implementation from the annotations of the private interface below.
     */
    private val api: PictureUploadApi = retrofit.create(PictureUploadApi::class.java)

    /**
     * The !! fails the Single with a NullPointerException when the response has no data.
     */
    fun requestUpload(rideId: String): Single<PresignedUpload> =
        api.createImageUploadUrl(CreateEndRidePictureDTO(referenceId = rideId))
            .map { it.data!!.toPresignedUpload() }
            .subscribeOn(schedulerProvider.ioScheduler)

    fun uploadPicture(url: String, file: MultipartBody.Part, params: Map<String, RequestBody>): Completable =
        api.uploadPicture(url, params, file).subscribeOn(schedulerProvider.ioScheduler)

    private interface PictureUploadApi {
        // Relative path, so Retrofit resolves it against its base URL; each call is tagged with
        // AuthorizationFlag(true) unless the caller passes another.
        @POST("v1/presigned-url")
        fun createImageUploadUrl(
            @Body createPicture: CreateEndRidePictureDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<EndRidePictureDTO>>

        // @Url replaces the base URL with the given full address, and each params entry becomes
        // its own form part next to the file part.
        @Multipart
        @POST
        fun uploadPicture(
            @Url url: String,
            @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
            @Part file: MultipartBody.Part
        ): Completable
    }
}
