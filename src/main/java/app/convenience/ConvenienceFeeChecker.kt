/*
 * Decides whether the convenience fee applies to a ride by combining the parking-penalty flag with
 * the stored confirmed ride id.
 */
package app.convenience

import app.convenience.contract.ConvenienceFeeCheckerContract
import app.convenience.fee.ConvenienceFeeFlagChecker

class ConvenienceFeeChecker(
    private val convenienceFeeDataSource: ConfirmedRideStore,
    private val configurationUseCase: ConvenienceFeeFlagChecker,
) : ConvenienceFeeCheckerContract {

    override fun isConfirmedRide(rideId: String): Boolean {
        return convenienceFeeDataSource.isConfirmedRide(rideId)
    }

    override fun isFeeApplicable(rideId: String): Boolean {
        // The flag is checked first, so when it is off the ride store is not read.
        return configurationUseCase.isParkingPenaltyEnabled() && isConfirmedRide(rideId)
    }
}
