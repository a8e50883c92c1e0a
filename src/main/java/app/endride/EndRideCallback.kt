/*
 * Lets a caller ask whether a ride can end, then notify that it ends.
 */
package app.endride

interface EndRideCallback {
  fun canEndRide(): Boolean

  fun notifyEndRide()
}
