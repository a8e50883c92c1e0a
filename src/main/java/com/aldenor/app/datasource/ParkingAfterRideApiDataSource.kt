/*
 * Obtains an upload target for a post-ride parking picture, then uploads the picture to it.
 * requestParkingPicture posts the rental id as referenceId and maps the returned envelope to
 * ParkingPictureData on the io scheduler. uploadParkingPicture sends a multipart request to a URL
 * and form fields that the caller supplies.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.CreateParkingPictureDTO
import com.aldenor.app.dto.ParkingPictureDTO
import com.aldenor.app.model.ParkingPictureData
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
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

class ParkingAfterRideApiDataSource(retrofit: Retrofit) {
  /**
   * The proxy is created once and used by both public methods.
   */
  private val pictureAfterRideApi: PictureAfterRideApi = retrofit.create(PictureAfterRideApi::class.java)

  fun requestParkingPicture(rentalId: String): Single<ParkingPictureData> {
    return pictureAfterRideApi.createImageUploadUrl(CreateParkingPictureDTO(referenceId = rentalId))
        .map(ParkingPictureMapper)
        .subscribeOn(Schedulers.io())
  }

  /**
   * Passes the arguments through unchanged, with no scheduler or error adapter added.
   */
  fun uploadParkingPicture(url: String, file: MultipartBody.Part, params: Map<String, RequestBody>): Completable {
    return pictureAfterRideApi.uploadPicture(url, params, file)
  }

  private interface PictureAfterRideApi {
    /**
     * With no leading slash, this path resolves relative to the base URL's path.
     */
    @POST("v1/presigned-url")
    fun createImageUploadUrl(
        @Body createParkingPicture: CreateParkingPictureDTO,
        @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiDataResponse<ParkingPictureDTO>>

    @Multipart
    @POST
    fun uploadPicture(
        @Url url: String,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part
    ): Completable
  }

  private object ParkingPictureMapper : Function<PlatformApiDataResponse<ParkingPictureDTO>,
      ParkingPictureData> {
    /**
     * A null data field makes !! throw, which surfaces as onError on the Single.
     */
    override fun apply(response: PlatformApiDataResponse<ParkingPictureDTO>): ParkingPictureData = response.data!!.toPicture()
  }
}
