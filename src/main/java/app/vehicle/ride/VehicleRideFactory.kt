package app.vehicle.ride

import com.aldenor.shell.model.Vehicle
import signup2.ActionComposable
import signup2.SignupStep

/**
 * Builds the ride action from a nullable type and signup step.
 */
interface VehicleRideFactory {
    fun createRideAction(
        type: Vehicle.Type?,
        signupStep: SignupStep?,
        onClick: () -> Unit
    ): ActionComposable
}
