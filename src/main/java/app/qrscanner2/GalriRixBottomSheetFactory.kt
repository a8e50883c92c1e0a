package app.qrscanner2

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import app.resources2.ResourceProvider
import app.resources.ResourceIds

/**
 * Builds the sheet that asks the user to accept or decline a relocation fee.
 */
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
        // Button callbacks take no controller, so these buttons do not close the sheet themselves;
        // dismissing the sheet only closes it and calls neither callback.
        return OctopusBottomSheetConfig(
            titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                title = resourceProvider.getString(ResourceIds.galriRixTitle)
            ),
            descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description(
                description = resourceProvider.getStringWithArgs(
                    ResourceIds.galriRixDescription, galriRix
                )
            ),
            controlsConfig = OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons(
                negativeButton = OctopusBottomSheetConfig.ButtonConfig(
                    text = resourceProvider.getString(ResourceIds.galriRixNegativeButton),
                    onClick = { onNegativeAction() }
                ),
                positiveButton = OctopusBottomSheetConfig.ButtonConfig(
                    text = resourceProvider.getString(ResourceIds.galriRixPositiveButton),
                    onClick = { onPositiveAction() }
                )
            ),
            dismissConfig = OctopusBottomSheetConfig.DismissConfig(
                enabled = true,
                onDismissed = { it.dismiss() }
            )
        )
    }
}
