/*
 * Carries a bottom-sheet config that ShopRouter passes straight to createBottomSheet.
 */
package destinations

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import routes.RouteTag

data class SubscriptionAlreadyRunningDestination(
    val octopusBottomSheetConfig: OctopusBottomSheetConfig
) : RouteTag
