package app.ride.api

/**
 * Describes a ride entry point: either by vehicle code or through a [DescriptorProvider].
 */
sealed class RideEntry {

  /**
   * Allows to enter the ride by the vehicle code.
   */
  class VehicleCodeEntry(val vehicleCode: String) : RideEntry()

  /**
   * Allows to enter the ride through the given [DescriptorProvider].
   */
  class Descriptor(val descriptor: DescriptorProvider) : RideEntry()
}
