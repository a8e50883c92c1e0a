package helmet.onboarding

import routes.RouteTag

/**
 * @param unlockOrigin where the request to unlock the helmet was triggered.
 */
data class HelmetOnboardingDestination(
        val unlockOrigin: Destination
) : RouteTag
