package destinations

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import routes.RouteTag

/**
 * A bottom sheet the shop shows from its config.
 */
class BottomSheetDestination(val dialogFragment: OctopusBottomSheetConfig) : RouteTag
