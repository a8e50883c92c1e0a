/*
 * Fetches the beginner-mode info screen for a root zone as an untyped JSON map and turns it into a
 * GalvaRenInfoScreen. The Retrofit service is created once for each repository, and each call
 * returns a Single.
 */
package settings

import app.config3.AuthorizationFlag
import com.aldenor.legacy.model.GalvaRenInfoScreen
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The beginner mode's info screen for a zone (whether to show it, its default and the speed limit text)
 * from the platform API.
 */
class BeginnerModeRepository(retrofit: Retrofit) {
    private val api = retrofit.create(BeginnerModeInfoApi::class.java)

    /**
     * Each flag is true only when the map holds the boolean true, so a missing key, a null or a
     * non-boolean value gives false. A missing or non-string speedLimitText falls back to an empty
     * text.
     */
    fun getInfoScreen(isEnabledForZone: Boolean, rootZoneId: String): Single<GalvaRenInfoScreen> =
        api.getInfoScreen(rootZoneId, isEnabledForZone).map { info ->
            GalvaRenInfoScreen(
                shouldShowInfoScreen = info["shouldShowInfoScreen"] == true,
                infoScreenDefaultValue = info["infoScreenDefaultValue"] == true,
                speedLimitText = info["speedLimitText"] as? String ?: "",
            )
        }

    internal interface BeginnerModeInfoApi {
        /**
         * zoneId and enabled go out as query parameters. The AuthorizationFlag, true by default,
         * is attached to the request as a Retrofit tag rather than sent as a parameter.
         */
        @GET("/v1/beginner-mode/info-screen")
        fun getInfoScreen(
            @Query("zoneId") rootZoneId: String,
            @Query("enabled") isEnabledForZone: Boolean,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
        ): Single<Map<String, @JvmSuppressWildcards Any?>>
    }
}
