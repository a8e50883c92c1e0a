/*
 * Declares the qr_scanner_payment_information flag as a parameterless singleton object.
 */
package app.featureflags2

import featureflags.FeatureFlag

object QrScannerPaymentInformationFeature : FeatureFlag("qr_scanner_payment_information")
