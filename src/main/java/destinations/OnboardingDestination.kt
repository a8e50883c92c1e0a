package destinations

import routes.RouteTag

/**
 * The onboarding screens; the extras the onboarding mapper hands on.
 */
data class OnboardingDestination(
    val isNavigationRoot: Boolean = false,
    val isSSOClicked: Boolean = false,
) : RouteTag
