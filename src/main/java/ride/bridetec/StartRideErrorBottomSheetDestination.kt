/*
 * Route tag that carries the OctopusBottomSheetConfig that RideBrideTecMapper turns into a bottom
 * sheet.
 */
package ride.bridetec

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import routes.RouteTag

data class StartRideErrorBottomSheetDestination(
        val octopusBottomSheetConfig: OctopusBottomSheetConfig
) : RouteTag
