package destinations

import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.Vehicle
import routes.RouteTag

/** The ride summary sheet at the end of a ride (OnboardingDestinationMapper opens RideSummaryScreen). */
data class EndRideDestination(
    val isRidePaused: Boolean,
    val pricing: Pricing?,
    val vehicle: Vehicle?
) : RouteTag
