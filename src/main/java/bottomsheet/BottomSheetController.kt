/*
 * Declares a controller contract for changing a bottom sheet's config through a transform and
 * dismissing it; the companion launcher shows a new OctopusModalBottomSheet under one fixed tag.
 */
package bottomsheet

import androidx.fragment.app.FragmentManager
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.octopus.component.bottomsheet.OctopusModalBottomSheet

interface BottomSheetController {
    fun setConfig(transform: (OctopusBottomSheetConfig) -> OctopusBottomSheetConfig)
    fun dismiss()

    companion object BottomSheetLauncher {
        fun show(
            fragmentManager: FragmentManager,
            config: OctopusBottomSheetConfig
        ) {
            OctopusModalBottomSheet(config).show(fragmentManager, "OctopusBottomSheet")
        }
    }
}
