package routes

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig

/**
 * Wraps one bottom sheet configuration; the companion exposes a value to Java callers.
 */
data class OctopusBottomSheetRoute(val bottomSheetConfig: OctopusBottomSheetConfig): Route {
    companion object {
        @JvmField
        val bottomSheetThemeResId = OctopusBottomSheetConfig.DEFAULT_SPACING
    }
}
