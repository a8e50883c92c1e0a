/*
 * Config transform that passes the current bottom sheet config through withLoading(true), applied
 * when deletion starts.
 */
package app.settings.privacy

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig

internal object EnableCloseConfig : (OctopusBottomSheetConfig) -> OctopusBottomSheetConfig {
    override fun invoke(currentConfig: OctopusBottomSheetConfig) = currentConfig.withLoading(true)
}
