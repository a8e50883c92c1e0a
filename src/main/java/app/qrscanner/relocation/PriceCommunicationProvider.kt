/*
 * Builds a price text for the QR scanner from a JSON feature-flag payload. loadConfig checks the
 * flag, reads its pricingData string and parses it with Moshi into the config type.
 * getPricingConfig turns that config into a localized string holding the unlock and per-minute
 * amounts, or returns a default inactive config when nothing loads.
 */
package app.qrscanner.relocation

import featureflags.FeatureFlagUseCase
import app.pricing.format.PriceFormatter
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import com.squareup.moshi.Moshi
import com.aldenor.qrscanner.FeatureFlags

// load from FF, pricingData
class PriceCommunicationProvider(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val moshi: Moshi,
    private val resourceProvider: ResourceProvider,
    private val priceFormatter: PriceFormatter,
) {
    fun loadConfig(): FeatureFlags.QrScannerPriceCommunication.QrScannerPriceCommunicationData? {
        with(FeatureFlags.QrScannerPriceCommunication) {
            val isPriceCommunicationEnabled = featureFlagUseCase.isEnabled(this)
            return if (isPriceCommunicationEnabled) {
                val pricingData = featureFlagUseCase.getString(this, this.pricingData)
                // A null, blank or literal "{}" payload returns null without calling the adapter.
                if (!pricingData.isNullOrBlank() && pricingData != "{}") {
                    // This may still be null if Moshi parses the string to null; a parse failure
                    // is logged and gives no config.
                    return try {
                        moshi.adapter(FeatureFlags.QrScannerPriceCommunication.QrScannerPriceCommunicationData::class.java).fromJson(pricingData)
                    } catch (e: Exception) {
                        timber.log.Timber.w(e)
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * returns from path FF, PriceCommunication.pricingData
     * the formatted pricing
     */
    fun getPricingConfig(): PricingExperimentConfig {
        // Any null from loadConfig (flag off, empty payload, parse failure or a null parse result)
        // gives the default inactive config with an empty string.
        val loadConfig = loadConfig()
        return if (loadConfig != null) {
            // Both amounts use the payload's single currency; they are formatted first and then
            // passed in order as the two arguments of the qrScannerPricing resource.
            PricingExperimentConfig(
                isActive = true,
                pricing =
                    resourceProvider.getStringWithArgs(
                        ResourceIds.qrScannerPricing,
                        priceFormatter.formatAmountString(loadConfig.unlock, loadConfig.currency),
                        priceFormatter.formatAmountString(loadConfig.perMinute, loadConfig.currency),
                    ),
            )
        } else {
            PricingExperimentConfig()
        }
    }

    /**
     * The defaults describe the inactive state: isActive is false and the pricing string is empty.
     */
    data class PricingExperimentConfig(
        val isActive: Boolean = false,
        val pricing: String = "",
    )
}
