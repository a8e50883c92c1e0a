/*
 * Declares the feature flag under the key qr_scanner_enabled, with no logic.
 */
package app.qrscanner.flags

import featureflags.FeatureFlag

object QrScannerEnabledFlag : FeatureFlag("qr_scanner_enabled")
