package helmet.onboarding

import com.jakewharton.rxrelay2.Relay

/**
 * Used to remote control the helmet check shown over the map during a ride.
 */
interface HelmetViewModel {
    fun navigateToOnboarding()

    /**
     * Starts following the ride state; the check shows during a normal single ride.
     */
    fun observeRideState()

    /**
     * Visibility stream for the helmet check.
     */
    fun getHelmetRelay(): Relay<Boolean>
}
