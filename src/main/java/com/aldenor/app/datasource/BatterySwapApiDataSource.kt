/*
 * Turns the battery swap REST endpoints into RxJava streams that the rest of the app can subscribe
 * to. Retrofit builds the private BatterySwapApi interface once per instance. Each public method
 * calls one endpoint and passes the result through a Moshi-backed error helper. It then maps the
 * response envelope to a model with a stateless Function object and applies the project's
 * scheduler helper. Calls that return data emit a Single, and actions emit a Completable; with
 * Retrofit's RxJava adapter no request is sent until the stream is subscribed.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.BatterySwapDTO
import com.aldenor.app.dto.CheckRulesRequestDTO
import com.aldenor.app.dto.CurrentSwapRentalDTO
import com.aldenor.app.dto.EndSwapRideDTO
import com.aldenor.app.dto.FinishSwapDTO
import com.aldenor.shell.dto.PlatformApiDataRequest
import com.aldenor.app.dto.RentalDataDTO
import com.aldenor.app.dto.StartRentalDTO
import com.aldenor.app.dto.StartSwapDTO
import com.aldenor.app.dto.SwapConfigDTO
import com.aldenor.app.dto.SwapRentalMetaDTO
import com.aldenor.app.model.BatterySwap
import com.aldenor.app.model.CurrentSwapRental
import com.aldenor.app.model.Host
import com.aldenor.app.model.Location
import com.aldenor.app.model.StartedSwapInfo
import com.aldenor.app.model.SwapConfig
import com.aldenor.app.model.Vehicle
import com.aldenor.app.utils.applyCompletableSchedulers
import com.aldenor.app.utils.applySingleSchedulers
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shell.network.api.dto.platform.PlatformApiResponse
import com.aldenor.network.api.handleApiErrors
import com.aldenor.network.api.handleCompletableApiErrors
import com.aldenor.network.api.handlePlatformApiErrors
import app.config3.AuthorizationFlag
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The only state is the API proxy and the Moshi instance, which is passed to every error helper
 * below.
 */
class BatterySwapApiDataSource(
  retrofit: Retrofit,
  private val moshi: Moshi
) {

  /**
   * Callers below never pass customerAuth, so the AuthorizationFlag(true) default from each
   * interface method is what gets attached to every request.
   */
  private val api = retrofit.create(BatterySwapApi::class.java)

  //region Swap

  fun getCurrentSwapState2(): Single<BatterySwap> {
    // handleApiErrors sits before the mapper, so BatterySwapMapper only sees responses that passed
    // it; compare startSwapRental2, where the order is reversed.
    return api.getCurrentSwapState()
      .handleApiErrors(moshi)
      .map(BatterySwapMapper)
      .applySingleSchedulers()
  }

  fun startBatterySwap2(
    rentalId: String,
    vehicleId: String,
    location: Location
  ): Single<BatterySwap> {
    // StartSwapDTO takes vehicleId before rentalId, the reverse of this method's parameter order;
    // both are Strings, so swapping them would still compile.
    return api.startBatterySwap(StartSwapDTO(vehicleId, rentalId, location))
      .handleApiErrors(moshi)
      .map(BatterySwapStartMapper)
      .applySingleSchedulers()
  }

  fun proceedSwap(): Completable {
    // As a Completable, this reports only success or failure, and no response body is read here.
    return api.proceed()
      .handleCompletableApiErrors(moshi)
      .applyCompletableSchedulers()
  }

  fun ejectBattery(podId: String): Completable {
    // podId becomes a URL path segment, which Retrofit encodes before sending.
    return api.ejectBatteryFromPod(podId)
      .handleCompletableApiErrors(moshi)
      .applyCompletableSchedulers()
  }

  //endregion

  //region Hosts

  fun getNearbyHosts(
    latitude: Double,
    longitude: Double
  ): Single<List<Host>> {
    // Uses the overload without a radius, so the request carries only lat and lng.
    return api.getHosts(latitude, longitude)
      .handleApiErrors(moshi)
      .map(HostListMapper)
      .applySingleSchedulers()
  }

  fun getNearbyHostsInRadius(
    latitude: Double,
    longitude: Double,
    hostRadius: Int
  ): Single<List<Host>> {
    // Same endpoint as getNearbyHosts plus a hostRadius query; NearbyHostsMapper does the same
    // unwrapping as HostListMapper.
    return api.getHosts(latitude, longitude, hostRadius)
      .handleApiErrors(moshi)
      .map(NearbyHostsMapper)
      .applySingleSchedulers()
  }

  fun getHost2(
    hostId: String,
    latitude: Double,
    longitude: Double
  ): Single<Host> {
    // hostId goes in the path, and the coordinates go as lat and lng queries.
    return api.getHost(hostId, latitude, longitude)
      .handleApiErrors(moshi)
      .map(HostMapper)
      .applySingleSchedulers()
  }

  //endregion

  //region Swap Config

  fun getSwapConfig2(): Single<SwapConfig> {
    // Calls the config endpoint with no query parameters; the next two methods hit the same path
    // with location or vehicle parameters.
    return api.getSwapConfig()
      .handleApiErrors(moshi)
      .map(SwapConfigMapper)
      .applySingleSchedulers()
  }

  fun getSwapConfigNearby(
    latitude: Double,
    longitude: Double,
    hostRadius: Int
  ): Single<SwapConfig> {
    // hostRadius is sent under the query name radius, not hostRadius as in getNearbyHostsInRadius.
    return api.getSwapConfig(latitude, longitude, hostRadius)
      .handleApiErrors(moshi)
      .map(SwapConfigNearbyMapper)
      .applySingleSchedulers()
  }

  fun getSwapConfigForVehicle2(vehicleId: String): Single<SwapConfig> {
    return api.getSwapConfigForVehicle(vehicleId)
      .handleApiErrors(moshi)
      .map(VehicleSwapConfigMapper)
      .applySingleSchedulers()
  }

  //endregion

  //region Swap Rental

  fun getCurrentSwapRental2(): Single<CurrentSwapRental> {
    // Uses handlePlatformApiErrors rather than handleApiErrors, the same helper startSwapRental2
    // uses.
    return api.getCurrentSwapRental()
      .handlePlatformApiErrors(moshi)
      .map(CurrentSwapRentalMapper)
      .applySingleSchedulers()
  }

  fun startSwapRental2(
    location: Location,
    vehicle: Vehicle
  ): Single<StartedSwapInfo> {
    // Only the vehicle id, the vehicle code and the location are filled in; the last three
    // StartRentalDTO arguments are passed as null.
    return api.startSwapRental(
      PlatformApiDataRequest(
        StartRentalDTO(StartRentalDTO.Vehicle(vehicle.id, vehicle.code), location, null, null, null)
      )
    )
      .map(StartedSwapInfoMapper)
      .handlePlatformApiErrors(moshi)
      .applySingleSchedulers()
  }

  fun endRide2(): Completable {
    // handleApiErrors checks the EndSwapRideDTO response, then ignoreElement drops it, so callers
    // learn only success or failure; the schedulers set on the Single carry over to the
    // Completable.
    return api.endRide()
      .handleApiErrors(moshi)
      .applySingleSchedulers()
      .ignoreElement()
  }

  fun resumeRide2(
    rentalId: String,
    location: Location
  ): Completable {
    // rentalId goes in the path, and the body carries only the location.
    return api.resumeRide(rentalId, FinishSwapDTO(location))
      .handleCompletableApiErrors(moshi)
      .applyCompletableSchedulers()
  }

  fun checkSwapRules(
    vehicleId: String,
    rentalId: String,
    location: Location
  ): Completable {
    // Here the argument order vehicleId, rentalId, location matches this method's parameters.
    return api.freeSwapRulesCheck(CheckRulesRequestDTO(vehicleId, rentalId, location))
      .handleCompletableApiErrors(moshi)
      .applyCompletableSchedulers()
  }

  fun auditReEjection(): Completable {
    // Sends a POST with no body; only the authorization tag is attached.
    return api.reEjectionAudit()
      .handleCompletableApiErrors(moshi)
      .applyCompletableSchedulers()
  }

  /**
   * Every method takes a AuthorizationFlag(true) tag by default. Retrofit attaches it to the request,
   * where interceptors can read it.
   */
  private interface BatterySwapApi {
    /**
     * Retrofit resolves a path starting with "/" against the host root and discards any path in
     * the base URL, while paths without the slash, like the config and swap-rental ones, are
     * appended to it; the two forms reach the same server path only when the base URL has no path.
     */
    @GET("/v1/user-battery-swap/host")
    fun getHosts(
      @Query("lat") lat: Double,
      @Query("lng") lng: Double,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiDataResponse<List<Host>>>

    /**
     * The overloads differ by the Int hostRadius, so a call with two arguments resolves to the
     * first and a call with three to this one.
     */
    @GET("/v1/user-battery-swap/host")
    fun getHosts(
      @Query("lat") lat: Double,
      @Query("lng") lng: Double,
      @Query("hostRadius") hostRadius: Int,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiDataResponse<List<Host>>>

    @GET("/v1/user-battery-swap/host/{hostId}")
    fun getHost(
      @Path("hostId") hostId: String,
      @Query("lat") lat: Double,
      @Query("lng") lng: Double,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiDataResponse<Host>>

    @POST("/v1/user-battery-swap/audit")
    fun reEjectionAudit(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Completable

    //region Swap Config

    @GET("v1/user-battery-swap/config")
    fun getSwapConfig(
      @Query("lat") latitude: Double,
      @Query("lng") longitude: Double,
      @Query("radius") radius: Int,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiDataResponse<SwapConfigDTO>>

    /**
     * Same path as the other two config overloads, with only the tag parameter.
     */
    @GET("v1/user-battery-swap/config")
    fun getSwapConfig(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Single<PlatformApiDataResponse<SwapConfigDTO>>

    @GET("v1/user-battery-swap/config")
    fun getSwapConfigForVehicle(
      @Query("vehicleId") vehicleId: String,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiDataResponse<SwapConfigDTO>>

    //endregion

    //region Swap Rental

    @GET("/v1/user-battery-swap/swap-rental/current")
    fun getCurrentSwapRental(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Single<PlatformApiDataResponse<CurrentSwapRentalDTO>>

    /**
     * This is the only endpoint whose response carries both meta and data, so it uses
     * PlatformApiResponse instead of PlatformApiDataResponse.
     */
    @POST("v1/user-battery-swap/swap-rental/start")
    fun startSwapRental(
      @Body request: PlatformApiDataRequest<StartRentalDTO>,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiResponse<SwapRentalMetaDTO, RentalDataDTO>>

    @POST("v1/user-battery-swap/swap-rental/end")
    fun endRide(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Single<PlatformApiDataResponse<EndSwapRideDTO>>

    //endregion

    //region Swaps

    @POST("v1/user-battery-swap")
    fun startBatterySwap(
      @Body startSwapDTO: StartSwapDTO,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiDataResponse<BatterySwapDTO>>

    @GET("v1/user-battery-swap/current/state")
    fun getCurrentSwapState(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Single<PlatformApiDataResponse<BatterySwapDTO>>

    @POST("v1/user-battery-swap/proceed")
    fun proceed(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Completable

    @POST("v1/user-battery-swap/rental/{rentalId}/resume")
    fun resumeRide(
      @Path("rentalId") rentalId: String,
      @Body finishSwapDTO: FinishSwapDTO,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Completable

    //endregion

    //region Pods

    @POST("v1/user-battery-swap/pod/{podId}/eject-battery")
    fun ejectBatteryFromPod(
      @Path("podId") podId: String,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Completable

    //endregion

    //region Rules

    @POST("/v1/user-battery-swap/check-rules")
    fun freeSwapRulesCheck(
      @Body requestDTO: CheckRulesRequestDTO,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Completable

    //endregion
  }

  //region Mappers

  private object BatterySwapMapper : Function<PlatformApiDataResponse<BatterySwapDTO>, BatterySwap> {
    /**
     * The !! throws when the envelope has no data, and inside map RxJava delivers that exception
     * as onError instead of crashing.
     */
    override fun apply(it: PlatformApiDataResponse<BatterySwapDTO>) = it.data!!.toBatterySwap()
  }

  private object BatterySwapStartMapper : Function<PlatformApiDataResponse<BatterySwapDTO>, BatterySwap> {
    /**
     * Performs the same conversion as BatterySwapMapper.
     */
    override fun apply(it: PlatformApiDataResponse<BatterySwapDTO>) = it.data!!.toBatterySwap()
  }

  private object HostListMapper : Function<PlatformApiDataResponse<List<Host>>, List<Host>> {
    /**
     * Hosts are deserialized directly as Host models, so this mapper only unwraps data.
     */
    override fun apply(it: PlatformApiDataResponse<List<Host>>) = it.data!!
  }

  private object NearbyHostsMapper : Function<PlatformApiDataResponse<List<Host>>, List<Host>> {
    override fun apply(it: PlatformApiDataResponse<List<Host>>) = it.data!!
  }

  private object HostMapper : Function<PlatformApiDataResponse<Host>, Host> {
    override fun apply(it: PlatformApiDataResponse<Host>) = it.data!!
  }

  private object SwapConfigNearbyMapper : Function<PlatformApiDataResponse<SwapConfigDTO>, SwapConfig> {
    /**
     * SwapConfigMapper and VehicleSwapConfigMapper perform this same conversion.
     */
    override fun apply(it: PlatformApiDataResponse<SwapConfigDTO>) = it.data!!.toSwapConfig()
  }

  private object SwapConfigMapper : Function<PlatformApiDataResponse<SwapConfigDTO>, SwapConfig> {
    override fun apply(it: PlatformApiDataResponse<SwapConfigDTO>) = it.data!!.toSwapConfig()
  }

  private object VehicleSwapConfigMapper : Function<PlatformApiDataResponse<SwapConfigDTO>, SwapConfig> {
    override fun apply(it: PlatformApiDataResponse<SwapConfigDTO>) = it.data!!.toSwapConfig()
  }

  private object CurrentSwapRentalMapper : Function<PlatformApiDataResponse<CurrentSwapRentalDTO>, CurrentSwapRental> {
    /**
     * toModel converts the DTO, and a missing data field fails the Single as in the other mappers.
     */
    override fun apply(it: PlatformApiDataResponse<CurrentSwapRentalDTO>) = it.data!!.toModel()
  }

  private object StartedSwapInfoMapper : Function<PlatformApiResponse<SwapRentalMetaDTO, RentalDataDTO>, StartedSwapInfo> {
    override fun apply(it: PlatformApiResponse<SwapRentalMetaDTO, RentalDataDTO>): StartedSwapInfo {
      // The !! requires meta to be present even though only its first suggested host is read.
      val meta = it.meta!!
      // first() throws NoSuchElementException on an empty list, so a response with suggestedHosts
      // = [] fails the whole Single; with two suggested hosts, the second is ignored.
      val suggestedHost = meta.suggestedHosts.first()
      // The rental model is built from the suggested host alone; no field from the response's data
      // goes into it.
      val rental = CurrentSwapRental(suggestedHost.toModel())
      // data is converted separately and paired with that rental in the result.
      val data = it.data!!.toModel()
      return StartedSwapInfo(rental, data)
    }
  }

  //endregion
}
