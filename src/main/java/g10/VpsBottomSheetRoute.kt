package g10

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import routes.RouteTag

/** Route tag of the accurate parking override's confirmation sheet. */
data class VpsBottomSheetRoute(val config: OctopusBottomSheetConfig) : RouteTag
