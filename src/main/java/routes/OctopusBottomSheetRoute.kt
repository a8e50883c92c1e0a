/*
 * A bottom-sheet route driven entirely by an OctopusBottomSheetConfig.
 */
package routes

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import resources.StyleIds

data class OctopusBottomSheetRoute(val bottomSheetConfig: OctopusBottomSheetConfig): Route {
    companion object {
        @JvmField
        val bottomSheetThemeResId = StyleIds.FullScreenDialog
    }
}
