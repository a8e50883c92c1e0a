package qrdestinations

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import routes.RouteTag

/**
 * The sheet the scanner shows for a vehicle whose ride carries a relocation fee.
 */
data class GalriRixSheetDestination(val config: OctopusBottomSheetConfig) : RouteTag
