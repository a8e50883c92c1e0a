package destinations

import routes.RouteTag

/** A two-button dialog; the positive button runs [onPositive] (OnboardingDestinationMapper shows it). */
data class DialogDestination(
    val title: String?,
    val message: String,
    val positiveText: String,
    val negativeText: String?,
    val onPositive: () -> Unit
) : RouteTag
