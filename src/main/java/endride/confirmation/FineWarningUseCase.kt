/*
 * Decides whether the end-ride sheet should warn about a parking fine, and builds that warning. It
 * checks the flag, the current location state and the parking zone type in turn. Only a
 * mandatory-zone location whose zone type is mandatory or mixed, plain or incentivized, yields a
 * title and a formatted description; every other case returns null.
 */
package endride.confirmation

import androidx.annotation.StringRes
import com.aldenor.parking.ParkingContract
import app.resources2.ResourceProvider
import parkingrules.ParkingZoneType
import parkingzone.LocationStateSource
import app.resources.ResourceIds

class FineWarningUseCase(
    private val featureResourceProvider: FeatureResourceProvider,
    private val locationStateContract: LocationStateSource,
    private val parkingContract: ParkingContract,
    private val resourceProvider: ResourceProvider
) {

    fun buildFineWarningState(): FineWarningState? {
        if (featureResourceProvider.isFineWarningEnabled) {
            val locationState = locationStateContract.current()
            // A null location state doesn't compare equal to true, so it yields no warning.
            if (locationState?.isMandatoryParkingZone == true) {
                val parkingZoneType = parkingContract.currentParkingZoneType()
                // Any other zone type maps to null and produces no warning, even when the location
                // is a mandatory parking zone.
                @StringRes val descriptionStringResource: Int? = when (parkingZoneType) {
                    ParkingZoneType.MANDATORY,
                    ParkingZoneType.MANDATORY_INCENTIVIZED -> ResourceIds.fineWarningMandatoryDescription
                    ParkingZoneType.MIXED,
                    ParkingZoneType.MIXED_INCENTIVIZED -> ResourceIds.fineWarningMixedDescription
                    else -> null
                }
                if (descriptionStringResource != null) {
                    return FineWarningState(
                        title = resourceProvider.getString(ResourceIds.fineWarningTitle),
                        description = featureResourceProvider.formatFineWarning(
                            descriptionStringResource
                        ),
                    )
                }
            }
        }
        return null
    }

    data class FineWarningState(
        val title: String,
        val description: CharSequence,
    )
}
