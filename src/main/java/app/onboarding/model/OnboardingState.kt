package app.onboarding.model

/**
 * The onboarding container's state: visible says whether the vehicle card is shown, with the
 * details of the picked vehicle.
 */
data class OnboardingState(
    val visible: Boolean = false,
    val vehicleDetails: VehicleDetails = VehicleDetails(),
)
