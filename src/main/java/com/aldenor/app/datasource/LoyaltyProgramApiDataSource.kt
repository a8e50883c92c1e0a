/*
 * Fetches a loyalty program, either the current one or one by id, and returns it as a Single of
 * the domain model. Both methods pass the raw Retrofit call through
 * ApiCallAdapters.handleSingleErrors with the injected Moshi. They then map the envelope through a
 * mapper object and hand the result to ObservableUtils.apiCall.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.LoyaltyProgramDTO
import com.aldenor.app.model.LoyaltyProgram
import com.aldenor.app.utils.ObservableUtils
import com.aldenor.network.api.ApiCallAdapters
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Tag

class LoyaltyProgramApiDataSource(retrofit: Retrofit, private val moshi: Moshi) {

  /**
   * Built once from the Retrofit instance given to the constructor.
   */
  private val loyaltyProgramApi: LoyaltyProgramApi = retrofit.create(LoyaltyProgramApi::class.java)

  fun fetchCurrentProgram(): Single<LoyaltyProgram> =
    ObservableUtils.apiCall(
        ApiCallAdapters.handleSingleErrors(loyaltyProgramApi.getLoyaltyProgram(), moshi)
            .map(CurrentLoyaltyProgramMapper))

  /**
   * The id is substituted into the {id} path segment. Apart from the endpoint and mapper, the
   * chain is the same as fetchCurrentProgram.
   */
  fun fetchProgramById(loyaltyProgramId: String): Single<LoyaltyProgram> =
    ObservableUtils.apiCall(
        ApiCallAdapters.handleSingleErrors(loyaltyProgramApi.getLoyaltyProgramById(loyaltyProgramId), moshi)
            .map(LoyaltyProgramByIdMapper))

  /**
   * Every request carries a AuthorizationFlag(true) tag by default; a caller can override it by passing
   * another tag.
   */
  interface LoyaltyProgramApi {
    // Returns the server's current program, with no id needed.
    @GET("/v1/loyalty-programs/current")
    fun getLoyaltyProgram(
        @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiDataResponse<LoyaltyProgramDTO>>

    @GET("/v1/loyalty-programs/{id}")
    fun getLoyaltyProgramById(
        @Path("id") id: String,
        @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiDataResponse<LoyaltyProgramDTO>>
  }

  /**
   * data!! throws on a null payload, and that error reaches subscribers as onError.
   */
  private object CurrentLoyaltyProgramMapper :
      Function<PlatformApiDataResponse<LoyaltyProgramDTO>, LoyaltyProgram> {
    override fun apply(response: PlatformApiDataResponse<LoyaltyProgramDTO>): LoyaltyProgram {
      return response.data!!.toLoyaltyProgram()
    }
  }

  /**
   * Its body is the same as CurrentLoyaltyProgramMapper's, so a change to the DTO conversion must
   * be made in both.
   */
  private object LoyaltyProgramByIdMapper :
      Function<PlatformApiDataResponse<LoyaltyProgramDTO>, LoyaltyProgram> {
    override fun apply(response: PlatformApiDataResponse<LoyaltyProgramDTO>): LoyaltyProgram {
      return response.data!!.toLoyaltyProgram()
    }
  }
}
