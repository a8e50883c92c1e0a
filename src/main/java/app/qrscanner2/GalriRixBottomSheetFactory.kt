/*
 * Builds the configuration for a bottom sheet with a title, a description that embeds a
 * caller-supplied string, and negative and positive buttons. All texts are read from the
 * ResourceProvider on each call.
 */
package app.qrscanner2

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import app.resources2.ResourceProvider
import app.resources.ResourceIds

class GalriRixBottomSheetFactory(
    private val resourceProvider: ResourceProvider
) {
    /**
     * galriRix is inserted as-is into the description resource, so it must already be
     * formatted for display.
     */
    fun createGalriRixSheet(
        galriRix: String,
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit
    ): OctopusBottomSheetConfig {
        // The button listeners ignore the controller and only call the no-argument callbacks, so
        // they never call dismiss() themselves. Only the dismiss listener closes the sheet,
        // through it.dismiss().
        return OctopusBottomSheetConfig(
            titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                text = resourceProvider.getString(ResourceIds.galriRixTitle)
            ),
            descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description(
                text = resourceProvider.getStringWithArgs(
                    ResourceIds.galriRixDescription, galriRix
                )
            ),
            controlsConfig = OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons(
                negativeButtonConfig = OctopusBottomSheetConfig.ButtonConfig(
                    text = resourceProvider.getString(ResourceIds.galriRixNegativeButton),
                    listener = { onNegativeAction() }
                ),
                positiveButtonConfig = OctopusBottomSheetConfig.ButtonConfig(
                    text = resourceProvider.getString(ResourceIds.galriRixPositiveButton),
                    listener = { onPositiveAction() }
                )
            ),
            dismissConfig = OctopusBottomSheetConfig.DismissConfig(
                isDismissible = true,
                listener = { it.dismiss() }
            )
        )
    }
}
