/*
 * Carries a ride id and whether the mandatory end-ride picture path produced the event.
 */
package app.endride

data class EndElvoZoData(
  val rideId: String,
  val fromMandatoryEndRidePicture: Boolean,
)
