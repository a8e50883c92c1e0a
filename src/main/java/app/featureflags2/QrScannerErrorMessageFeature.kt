/*
 * Declares the qr_scanner_error_message flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object QrScannerErrorMessageFeature : FeatureFlag("qr_scanner_error_message")
