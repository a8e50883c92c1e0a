package app.qrscanner2

import bottomsheet.BottomSheetController
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import app.resources.ids.ImageResources
import app.resources2.ResourceProvider
import app.resources.ResourceIds

/**
 * Factory for creating an action bottom sheet with a single positive button.
 */
class ActionBottomSheetFactory(
    private val resourceProvider: ResourceProvider
) {
    /**
     * Action bottom sheet configuration
     * @param onPositiveAction executed when the user presses the positive button
     * @param onDismissAction executed when the user dismisses the bottom sheet
     * @return the bottom sheet configuration
     */
    fun createActionSheet(
        onPositiveAction: (BottomSheetController) -> Unit,
        onDismissAction: (BottomSheetController) -> Unit
    ): OctopusBottomSheetConfig {

        // Title, description and button text are read from resources on every call, so each sheet
        // uses the current locale. The sheet is dismissible, and dismissal calls onDismissAction
        // with the controller, so the caller decides whether to close it. onPositiveAction also
        // receives the controller, so closing the sheet after the action is the caller's job.
        return OctopusBottomSheetConfig(
            titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                text = resourceProvider.getString(ResourceIds.actionSheetTitle)
            ),
            descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description(
                text = resourceProvider.getString(
                    ResourceIds.actionSheetDescription
                )
            ),
            controlsConfig = OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly(
                buttonConfig = OctopusBottomSheetConfig.ButtonConfig(
                    text = resourceProvider.getString(ResourceIds.actionSheetButton),
                    listener = onPositiveAction
                )
            ),
            illustrationResId = ImageResources.actionSheetImage,
            dismissConfig = OctopusBottomSheetConfig.DismissConfig(isDismissible = true, listener = onDismissAction)
        )
    }
}
