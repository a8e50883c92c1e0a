/*
 * Chooses which survey to offer from the UkSurveyFeature version string and a stored count, and
 * builds survey URLs with Uri.Builder. A count below MAX_PROMPT_COUNT selects the demographic
 * survey. resetSurveyCount writes the maximum, which ends demographic prompts. Once the count
 * reaches the maximum, V2 switches to the after-ride survey and V1 offers none.
 */
package app.ride

import android.net.Uri
import com.aldenor.legacy.datasource.SurveyDataSource
import com.aldenor.shell.model.Vehicle
import app.featureflags2.UkSurveyFeature
import featureflags.FeatureFlagUseCase
import java.util.UUID

class SurveyManager(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val surveyDataSource: SurveyDataSource,
) {
    enum class SurveyVersion {
        OFF,
        V1,
        V2,
    }

    enum class SurveyType {
        AFTER_RIDE,
        DEMOGRAPHIC,
        NONE,
    }

    companion object {
        private const val MAX_PROMPT_COUNT = 5
    }

    /**
     * Only exact lowercase "v1" or "v2" select a version; any other value, including null, gives
     * OFF.
     */
    fun getSurveyVersion(): SurveyVersion =
        when (featureFlagUseCase.getString(UkSurveyFeature, UkSurveyFeature.version)) {
            "v1" -> SurveyVersion.V1
            "v2" -> SurveyVersion.V2
            else -> SurveyVersion.OFF
        }

    fun isV1ScooterSurvey(vehicleType: Vehicle.Type): Boolean =
        vehicleType == Vehicle.Type.SCOOTER && getSurveyVersion() == SurveyVersion.V1

    fun incrementSurveyCount() {
        val currentCount = surveyDataSource.getSurveyCount()
        surveyDataSource.setSurveyCount(currentCount + 1)
    }

    fun resetSurveyCount() {
        // Writes the maximum, not zero, so getSurveyType then treats demographic prompts as used
        // up.
        surveyDataSource.setSurveyCount(MAX_PROMPT_COUNT)
    }

    /**
     * Passing NONE throws IllegalArgumentException.
     */
    fun buildSurveyUrl(
        type: SurveyType,
        tierUserId: String,
        rideId: String,
    ): String =
        when (type) {
            SurveyType.AFTER_RIDE -> buildAfterRideUrl(tierUserId, rideId)
            SurveyType.DEMOGRAPHIC -> buildDemographicUrl(tierUserId)
            else -> throw IllegalArgumentException("Cannot create URL for NONE survey type")
        }

    fun buildAfterRideUrl(
        tierUserId: String,
        rideId: String,
    ): String =
        Uri
            .Builder()
            .apply {
                scheme("https")
                authority("www.surveymonkey.de")
                appendPath("r")
                appendPath("SCOOTERDFT")
                // A new random UUID is made on every call, so two calls for the same ride give
                // different URLs.
                appendQueryParameter("SurveyId", UUID.randomUUID().toString())
                appendQueryParameter("OperatorId", "YOUR_SURVEY_OPERATOR_ID")
                appendQueryParameter("OperatorUserId", tierUserId)
                appendQueryParameter("UserTripId", rideId)
            }.build()
            .toString()

    fun buildDemographicUrl(tierUserId: String): String =
        Uri
            .Builder()
            .apply {
                scheme("https")
                authority("www.smartsurvey.co.uk")
                appendPath("s")
                appendPath("dft-escooters-trials")
                appendQueryParameter(
                    "p",
                    "YOUR_SURVEY_PROJECT_ID",
                )
                // appendQueryParameter encodes the user id, so reserved characters in it do not
                // break the query.
                appendQueryParameter("e", tierUserId)
            }.build()
            .toString()

    fun getSurveyType(vehicleType: Vehicle.Type): SurveyType {
        // Non-scooter rides return NONE without reading the count or the flag.
        if (vehicleType != Vehicle.Type.SCOOTER) return SurveyType.NONE

        val scooterRideCount = surveyDataSource.getSurveyCount()
        val shouldShowScooterSurvey = scooterRideCount < MAX_PROMPT_COUNT

        val surveyVersion = getSurveyVersion()
        // With a count of 3, V1 and V2 both give DEMOGRAPHIC; at 5, for example after a reset, V2
        // gives AFTER_RIDE and V1 gives NONE.
        return when (surveyVersion) {
            SurveyVersion.V2 ->
                if (shouldShowScooterSurvey) {
                    SurveyType.DEMOGRAPHIC
                } else {
                    SurveyType.AFTER_RIDE
                }

            SurveyVersion.V1 ->
                if (shouldShowScooterSurvey) {
                    SurveyType.DEMOGRAPHIC
                } else {
                    SurveyType.NONE
                }

            SurveyVersion.OFF -> SurveyType.NONE
        }
    }
}
