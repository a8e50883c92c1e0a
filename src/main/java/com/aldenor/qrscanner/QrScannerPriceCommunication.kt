/*
 * Declares the qr_scanner_price_communication feature flag, its pricing_data string parameter, and
 * a Moshi-serialisable data class of unlock, perMinute and currency strings that default when a
 * key is absent.
 */
package com.aldenor.qrscanner

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object FeatureFlags {
   object QrScannerPriceCommunication : FeatureFlag("qr_scanner_price_communication") {
      val pricingData = FeatureFlagParameter.StringParameter("pricing_data")

      @Keep // used dynamically
      @JsonClass(generateAdapter = true)
      data class QrScannerPriceCommunicationData(
         val unlock: String = "",
         val perMinute: String = "",
         val currency: String = ""
      )
   }
}
