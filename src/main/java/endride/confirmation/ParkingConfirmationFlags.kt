/*
 * Declares the parking_confirmation flag group: on/off keys for the fine warning and mandatory
 * parking, plus the fine currency and amount parameters that FeatureResourceProvider reads.
 */
package endride.confirmation

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter as FlagKey

object ParkingConfirmationFlags : FeatureFlag("parking_confirmation") {

    val fineWarningFlag = FlagKey.FeatureFlagKey("fine_warning")

    val mandatoryParkingFlag = FlagKey.FeatureFlagKey("mandatory_parking")

    val fineWarningCurrencyKey = FlagKey.StringParameter("fine_warning_currency")
    val fineWarningAmountKey = FlagKey.DoubleKey("fine_warning_amount")
}
