/*
 * Builds the bottom sheet config that asks the rider to confirm ending the ride. All texts come
 * from the resource provider. The cancel and confirm buttons call the given lambdas with the
 * sheet's BottomSheetController.
 */
package app.ride6

import bottomsheet.BottomSheetController
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import app.resources2.ResourceProvider
import resources.Drawables
import app.resources.ResourceIds

object RideDialogFactory {

    fun buildEndRideDialog(
        resourceProvider: ResourceProvider,
        onEndRideConfirmClicked: (BottomSheetController) -> Unit,
        onCancelClicked: (BottomSheetController) -> Unit,
    ): OctopusBottomSheetConfig = OctopusBottomSheetConfig(
        titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
            title = resourceProvider.getString3(ResourceIds.end_ride_dialog_title),
        ),
        descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description(
            text = resourceProvider.getString3(ResourceIds.end_ride_dialog_description),
        ),
        controlsConfig = OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons(
            negativeButton = OctopusBottomSheetConfig.ButtonConfig(
                text = resourceProvider.getString3(ResourceIds.cancel),
                onClick = onCancelClicked,
            ),
            positiveButton = OctopusBottomSheetConfig.ButtonConfig(
                text = resourceProvider.getString3(ResourceIds.end_ride_confirm),
                onClick = onEndRideConfirmClicked,
            )
        ),
        backgroundView = Drawables.end_ride_illustration,
        dismissConfig = OctopusBottomSheetConfig.DismissConfig(
            dismissOnAnyButtonClick = false,
        ),
    )
}
