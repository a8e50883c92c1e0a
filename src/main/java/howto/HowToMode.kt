/*
 * Models the four how-to modes as a closed set of subclasses that share vehicle type, IoT vendor,
 * two rental counts and feature selectors. Factory builds a mode from a HowToModeType with zero
 * counts and default selectors. copy then returns a new instance of the same subclass with chosen
 * fields replaced. Each subclass fixes its own modeType.
 */
package howto

import com.aldenor.howto.contract.model.HowToModeType
import com.aldenor.shell.model.Vehicle

sealed class HowToMode(
  val modeType: HowToModeType,
  val vehicleType: Vehicle.Type?,
  val iotVendor: Vehicle.IotVendor?,
  val rentalCount: Int,
  val rentalCountInCurrentRootZone: Int,
  val featureSelectors: FeatureSelectors
) {
  /**
   * True only for an EBIKE whose vendor is VALSARO, so a null type or vendor, as ImprovedSafety
   * always has, gives false.
   */
  val isValsaroEbike get() = vehicleType == Vehicle.Type.EBIKE && iotVendor == Vehicle.IotVendor.VALSARO

  companion object Factory {
    fun create(howToModeType: HowToModeType, vehicleType: Vehicle.Type?, vehicle: Vehicle?) = when (howToModeType) {
      // START_RIDE needs a non-null vehicle, or the !! throws NullPointerException; the vehicle's
      // own iotVendor is used.
      HowToModeType.START_RIDE -> StartRide(vehicleType, vehicle!!.iotVendor, vehicle = vehicle)
      // The safe call lets Safety take a null vehicle, which leaves iotVendor null.
      HowToModeType.SAFETY -> Safety(vehicleType, vehicle?.iotVendor)
      // Both vehicleType and vehicle are ignored here.
      HowToModeType.IMPROVED_SAFETY -> ImprovedSafety()
      HowToModeType.UNLOCK_EBIKE_ONLY -> UnlockEbikeOnly(vehicleType)
    }
  }

  class StartRide(
    vehicleType: Vehicle.Type?,
    iotVendor: Vehicle.IotVendor?,
    rentalCount: Int = 0,
    rentalCountInCurrentRootZone: Int = 0,
    featureSelectors: FeatureSelectors = FeatureSelectors(),
    val vehicle: Vehicle
  )
    : HowToMode(HowToModeType.START_RIDE, vehicleType, iotVendor, rentalCount, rentalCountInCurrentRootZone, featureSelectors)

  class Safety(
    vehicleType: Vehicle.Type?,
    iotVendor: Vehicle.IotVendor?,
    rentalCount: Int = 0,
    rentalCountInCurrentRootZone: Int = 0,
    featureSelectors: FeatureSelectors = FeatureSelectors()
  )
    : HowToMode(HowToModeType.SAFETY, vehicleType, iotVendor, rentalCount, rentalCountInCurrentRootZone, featureSelectors)

  class ImprovedSafety(
    rentalCount: Int = 0,
    rentalCountInCurrentRootZone: Int = 0,
    featureSelectors: FeatureSelectors = FeatureSelectors()
  )
    : HowToMode(HowToModeType.IMPROVED_SAFETY, vehicleType = null, iotVendor = null, rentalCount, rentalCountInCurrentRootZone, featureSelectors)

  /**
   * Takes no vendor, so iotVendor is always null for this mode.
   */
  class UnlockEbikeOnly(vehicleType: Vehicle.Type?, rentalCount: Int = 0, rentalCountInCurrentRootZone: Int = 0, featureSelectors: FeatureSelectors = FeatureSelectors())
    : HowToMode(HowToModeType.UNLOCK_EBIKE_ONLY, vehicleType, iotVendor = null, rentalCount, rentalCountInCurrentRootZone, featureSelectors)

  /**
   * Rebuilds the same subclass, and StartRide keeps its vehicle. Arguments a subclass cannot hold
   * are dropped: ImprovedSafety().copy(vehicleType = Vehicle.Type.EBIKE) still has a null
   * vehicleType, and UnlockEbikeOnly ignores iotVendor.
   */
  fun copy(
    vehicleType: Vehicle.Type? = this.vehicleType,
    iotVendor: Vehicle.IotVendor? = this.iotVendor,
    rentalCount: Int = this.rentalCount,
    rentalCountInCurrentRootZone: Int = this.rentalCountInCurrentRootZone,
    featureSelectors: FeatureSelectors = this.featureSelectors
  ) = when (this) {
    is StartRide -> StartRide(vehicleType, iotVendor, rentalCount, rentalCountInCurrentRootZone, featureSelectors, vehicle)
    is Safety -> Safety(vehicleType, iotVendor, rentalCount, rentalCountInCurrentRootZone, featureSelectors)
    is ImprovedSafety -> ImprovedSafety(rentalCount, rentalCountInCurrentRootZone, featureSelectors)
    is UnlockEbikeOnly -> UnlockEbikeOnly(vehicleType, rentalCount, rentalCountInCurrentRootZone, featureSelectors)
  }
}
