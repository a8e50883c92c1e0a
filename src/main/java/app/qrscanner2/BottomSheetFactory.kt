/*
 * Builds the configuration for a dismissible bottom sheet that has a title, a description, an
 * illustration and a negative and a positive button, with all text read from the resource
 * provider. The caller passes three callbacks. The negative button, the positive button and the
 * dismiss listener each hand the BottomSheetController they receive to the matching callback. The
 * factory keeps no state of its own and leaves every action on the sheet to the caller.
 */
package app.qrscanner2

import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources3.IllustrationIds
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import bottomsheet.BottomSheetController

class BottomSheetFactory(private val resourceProvider: ResourceProvider) {

    /**
     * Each listener wraps its callback in a lambda that passes the controller on unchanged.
     */
    fun createBottomSheet(
        onPositiveAction: (BottomSheetController) -> Unit,
        onNegativeAction: (BottomSheetController) -> Unit,
        onDismissAction: (BottomSheetController) -> Unit
    ): OctopusBottomSheetConfig {
        return OctopusBottomSheetConfig(
            titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle(text = resourceProvider.getString(ResourceIds.ld)),
            descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description(resourceProvider.getString(ResourceIds.jd)),
            controlsConfig = OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons(
                negativeButtonConfig = OctopusBottomSheetConfig.ButtonConfig(
                    text = resourceProvider.getString(ResourceIds.kd),
                    listener = { bottomSheet -> onNegativeAction(bottomSheet) }
                ),
                positiveButtonConfig = OctopusBottomSheetConfig.ButtonConfig(
                    text = resourceProvider.getString(ResourceIds.Nc),
                    listener = { bottomSheet -> onPositiveAction(bottomSheet) }
                )
            ),
            illustrationResId = IllustrationIds.ILLUSTRATION,
            dismissConfig = OctopusBottomSheetConfig.DismissConfig(
                isDismissible = true,
                listener = { bottomSheet -> onDismissAction(bottomSheet) }
            )
        )
    }
}
