package qrdestinations

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import routes.RouteTag

/**
 * The sheet the scanner shows for a vehicle that can't be rented now.
 */
data class UnavailableVehicleSheetDestination(val config: OctopusBottomSheetConfig) : RouteTag
