/*
 * Route tag carrying the parking tutorial type for zone onboarding.
 */
package app.navigation10

import com.aldenor.shell.model.ParkingTutorialType
import routes.RouteTag

data class ZoneOnboardingDestination(
    val parkingTutorialType: ParkingTutorialType,
) : RouteTag
