/*
 * Sends the helmet check and onboarding analytics under the screen name "Helmet". Each public
 * method names one event and sends it through `trackWithVehicle`, which attaches the given
 * vehicle, possibly null.
 */
package app.helmetdata

import app.camera4.AnalyticsScreen
import com.aldenor.shell.model.Vehicle

/**
 * Analytics events of the helmet check and the helmet onboarding, each with the ride's vehicle.
 */
class HelmetSession : AnalyticsScreen() {

    override val screenName: String
        get() = "Helmet"

    fun trackOnboarding(vehicle: Vehicle?) = trackWithVehicle("Helmet Onboarding Viewed", vehicle)

    fun trackOnboardingBack(vehicle: Vehicle?) = trackWithVehicle("Helmet Onboarding Back", vehicle)

    fun trackOnboardingUnlock(vehicle: Vehicle?) = trackWithVehicle("Helmet Onboarding Unlocked", vehicle)

    fun trackOnboardingUnlockError(vehicle: Vehicle?) = trackWithVehicle("Helmet Onboarding Unlock Failed", vehicle)

    fun trackUnlock(vehicle: Vehicle?) = trackWithVehicle("Helmet Unlocked", vehicle)

    fun trackUnlockError(vehicle: Vehicle?) = trackWithVehicle("Helmet Unlock Failed", vehicle)

    private fun trackWithVehicle(name: String, vehicle: Vehicle?) {
        // The vehicle is set inside the event's builder, so each event carries it.
        track(name) { setVehicle(vehicle) }
    }
}
