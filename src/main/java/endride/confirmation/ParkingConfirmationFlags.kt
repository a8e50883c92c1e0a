package endride.confirmation

import featureflags.FeatureFlag
import featureflag.FlagKey

/**
 * Read through FeatureResourceProvider, which supplies defaults when a value is missing.
 */
object ParkingConfirmationFlags : FeatureFlag("parking_confirmation") {

    val fineWarningFlag = FlagKey.FeatureFlagKey("fine_warning")

    val mandatoryParkingFlag = FlagKey.FeatureFlagKey("mandatory_parking")

    val fineWarningCurrencyKey = FlagKey.CurrencyKey("fine_warning_currency")
    val fineWarningAmountKey = FlagKey.AmountKey("fine_warning_amount")
}
