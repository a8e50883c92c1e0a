/*
 * Holds eight feature switches as one immutable value, each defaulting to false, so an empty
 * constructor turns all of them off.
 */
package howto

data class FeatureSelectors(
  val isRestrictedCity: Boolean = false,
  val isGalriRixSupported: Boolean = false,
  val isPavementSafetyEnabled: Boolean = false,
  val isFreeRide: Boolean = false,
  val areImprovedSafetyScreensEnabled: Boolean = false,
  val isConfirmPaymentOnly: Boolean = false,
  val showObneVel: Boolean = false,
  val isPreRideChecksEnabled: Boolean = false
)
