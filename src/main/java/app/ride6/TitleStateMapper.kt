/*
 * Maps the zone flags of a LocationState to the header's TitleState, using the order of the checks
 * as priority.
 */
package app.ride6

import app.ride6.GallaRoPresenter.TitleState
import parkingzone.LocationState

fun LocationState.resolveTitleState(
    isInSingleRide: Boolean,
    isOutsideBusinessZoneV2: Boolean,
    isConvenienceFeeEnabled: Boolean,
): TitleState {
    // The first true branch wins. A zone that is both no-go and no-parking yields Caution.
    return when {
        // Outside a single ride, no zone flag is consulted.
        !isInSingleRide -> {
            TitleState.NoTitle
        }
        isOutsideBusinessZone -> {
            if (isOutsideBusinessZoneV2) {
                TitleState.StyledTitle.OutsideBusinessZone
            } else {
                TitleState.StyledTitle.OutOfBusiness
            }
        }

        isNoGoZone -> {
            TitleState.StyledTitle.Caution
        }
        // Checked before isReducedSpeedZone so a zone carrying both flags gets the combined title.
        isReducedSpeedNoParkingZone -> {
            TitleState.StyledTitle.ReducedSpeedNoParking(speedLimit = null)
        }
        isReducedSpeedZone -> {
            TitleState.StyledTitle.ReducedSpeed(speedLimit = null)
        }
        isNoParkingZone -> {
            TitleState.StyledTitle.NoParking
        }
        isMandatoryParkingZone -> {
            // With the convenience fee enabled, a mandatory parking zone shows no header at all.
            if (isConvenienceFeeEnabled) {
                TitleState.NoTitle
            } else {
                TitleState.StyledTitle.Unavailable
            }
        }
        else -> TitleState.NoTitle
    }
}
