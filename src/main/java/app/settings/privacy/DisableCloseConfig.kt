/*
 * Config transform that passes the current bottom sheet config through withLoading(false), applied
 * when deletion fails.
 */
package app.settings.privacy

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig

internal object DisableCloseConfig : (OctopusBottomSheetConfig) -> OctopusBottomSheetConfig {
    override fun invoke(currentConfig: OctopusBottomSheetConfig) = currentConfig.withLoading(false)
}
