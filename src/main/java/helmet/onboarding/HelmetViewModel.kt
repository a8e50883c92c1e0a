package helmet.onboarding

import relay.Relay

/**
 * Used to remote control the visibility of the onboarding.
 */
interface HelmetViewModel {
    fun showOnboarding()
    fun dismissOnboarding()

    /**
     * Visibility stream for the onboarding, controlled through showOnboarding and
     * dismissOnboarding.
     */
    fun observeVisibility(): Relay<Boolean>
}
