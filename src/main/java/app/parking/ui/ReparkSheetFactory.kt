/*
 * Builds the configuration for a bottom sheet with a title, a description holding one education
 * link, a negative retake button, a positive repark button and dismiss handling. Each click first
 * reports to ParkingRecognitionAnalytics and then calls the caller's function. Strings are
 * resolved through ResourceProvider when the configuration is built, not when it is shown.
 */
package app.parking.ui

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.ButtonConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.ControlsConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.DescriptionConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.DismissConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.TitleConfig
import com.aldenor.octopus.common.text.TextLink
import app.resources2.ResourceProvider
import app.resources.ResourceIds
import parking.recognition.analytics.ParkingRecognitionAnalytics

internal class ReparkSheetFactory(
    private val resourceProvider: ResourceProvider,
    private val tracker: ParkingRecognitionAnalytics,
) {
    fun buildBottomSheet(
        reparkTheVehicleClicked: () -> Unit,
        onParkingEducationLinkClicked: () -> Unit,
        onDismiss: () -> Unit,
    ): OctopusBottomSheetConfig {
        return OctopusBottomSheetConfig(
            TitleConfig.NormalTitle(resourceProvider.getString(ResourceIds.reparkSheetTitle)),
            DescriptionConfig.DescriptionWithLinks(
                ResourceIds.reparkSheetDescription,
                listOf(
                    TextLink(resourceProvider.getString(ResourceIds.reparkSheetEducationLink)) {
                        tracker.trackEducationViewed()
                        onParkingEducationLinkClicked()
                    }
                ),
            ),
            ControlsConfig.NegativeAndPositiveButtons(
                ButtonConfig(
                    resourceProvider.getString(ResourceIds.reparkSheetNegativeButton),
                    { controller ->
                        tracker.trackRetakeClicked(ParkingRecognitionAnalytics.PictureSource.BAD_PARKING)
                        // Only the retake button closes the sheet itself, through the controller,
                        // before calling onDismiss. The repark button leaves closing the sheet to
                        // reparkTheVehicleClicked.
                        controller.dismiss()
                        onDismiss()
                    },
                ),
                ButtonConfig(
                    resourceProvider.getString(ResourceIds.reparkSheetPositiveButton),
                    {
                        tracker.trackReparkClicked()
                        reparkTheVehicleClicked()
                    }
                ),
            ),
            null,
            DismissConfig(true) { onDismiss() }
        )
    }
}
