package app.vehicle.state

import app.launch.Launchable
import com.aldenor.mytier.model.ScannedVehicle

sealed class VehicleState : Launchable {
  object Idle : VehicleState()
  object Reserved : VehicleState()
  object Riding : VehicleState()
  object Parked : VehicleState()
  object Locked : VehicleState()
  object Unlocked : VehicleState()
  object Charging : VehicleState()

  /**
   * Only this and VehicleSelected carry data; the other states are singletons compared by
   * identity.
   */
  class VehicleScanned(val scannedVehicle: ScannedVehicle) : VehicleState()

  object Damaged : VehicleState()
  object Unavailable : VehicleState()

  object Booked : VehicleState()
  object Ended : VehicleState()
  object Lost : VehicleState()

  /**
   * This is not a data class, so two instances holding the same vehicle are unequal.
   */
  class VehicleSelected(val scannedVehicle: ScannedVehicle) : VehicleState()

  object Empty : VehicleState()

  /** Closes the screen that receives it (the safety presentation, settings, password form). */
  object Close : VehicleState()

  /** Where the my-tier splash goes: the paired vehicle's dashboard, the rider app, or pairing. */
  object Dashboard : VehicleState()
  object LegacyDashboard : VehicleState()
  object VehicleSetup : VehicleState()

  /** The password form's outcome: the vehicle answered its password (dashboard seen before, or not). */
  object Paired : VehicleState()
  object Unpaired : VehicleState()

  /** The dashboard drawer's destinations (the account view model's menu and unpair). */
  object Logout : VehicleState()
  object Safety : VehicleState()
  object Help : VehicleState()
  object Settings : VehicleState()
  object Exit : VehicleState()
}
