/*
 * Reads the parking confirmation feature flags and builds the fine warning text from them. Each
 * property queries FeatureFlagUseCase on every access and falls back to false, 25.0 or EUR when a
 * value is missing. formatFineWarning formats the amount and currency with the price formatter,
 * puts the result into a string resource and bolds it with FineWarningFormatter.
 */
package endride.confirmation

import androidx.annotation.StringRes
import app.resources2.ResourceProvider
import featureflags.FeatureFlagUseCase
import app.pricing.format.PriceFormatter

class FeatureResourceProvider(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val resourceProvider: ResourceProvider,
    private val fineWarningFormatter: FineWarningFormatter,
    private val priceFormatter: PriceFormatter
) {

    /**
     * A missing flag value counts as off.
     */
    val isFineWarningEnabled: Boolean
        get() = featureFlagUseCase.getFlagValue(
            ParkingConfirmationFlags,
            ParkingConfirmationFlags.fineWarningFlag
        ) ?: false

    /**
     * Falls back to 25.0 when the parameter is absent.
     */
    val fineWarningAmount: Double
        get() = featureFlagUseCase.getDouble(
            ParkingConfirmationFlags,
            ParkingConfirmationFlags.fineWarningAmountKey
        ) ?: FINE_WARNING_AMOUNT_DEFAULT

    private val fineWarningCurrency: String
        get() = featureFlagUseCase.getString(
            ParkingConfirmationFlags,
            ParkingConfirmationFlags.fineWarningCurrencyKey
        ) ?: FINE_WARNING_CURRENCY_DEFAULT

    val isMandatoryParkingEnabled: Boolean
        get() = featureFlagUseCase.getFlagValue(
            ParkingConfirmationFlags,
            ParkingConfirmationFlags.mandatoryParkingFlag
        ) ?: false

    /**
     * The string resource takes one format argument, the amount. The same formatted string is then
     * bolded inside the result; with the defaults, 25.0 and EUR go to formatAmount.
     */
    fun formatFineWarning(@StringRes resourceId: Int): CharSequence {
        val fineWarningFormattedAmount: String =
            priceFormatter.formatAmount(fineWarningAmount, fineWarningCurrency)
        val fineString: String =
            resourceProvider.getStringWithArgs(resourceId, fineWarningFormattedAmount)
        return fineWarningFormatter.highlightSubstring(
            fineString,
            substring = fineWarningFormattedAmount
        )
    }

    companion object {
        private const val FINE_WARNING_AMOUNT_DEFAULT = 25.0
        private const val FINE_WARNING_CURRENCY_DEFAULT = "EUR"
    }
}
