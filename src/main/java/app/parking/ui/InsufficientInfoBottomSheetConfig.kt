/*
 * Builds the bottom sheet config for a parking picture that showed too little: a title, a message,
 * a single retake button, null in the fourth slot and a dismiss handler. The caller supplies the
 * two actions the sheet runs.
 */
package app.parking.ui

import app.resources2.ResourceProvider
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import localization.R
import parking.recognition.analytics.ParkingRecognitionAnalytics

/**
 * The sheet shown when the picture did not show enough of the parking: retaking it marks the ride,
 * so the next picture ends the ride.
 */
internal class InsufficientInfoBottomSheetConfig(
    private val resourceProvider: ResourceProvider,
    private val analytics: ParkingRecognitionAnalytics,
) {
    /**
     * clearState runs both on retake and on dismiss, so the caller's state is reset however the
     * sheet goes away. Only the retake button calls saveInsufficientInfoAction.
     */
    fun build(saveInsufficientInfoAction: () -> Unit, clearState: () -> Unit) = OctopusBottomSheetConfig(
        OctopusBottomSheetConfig.TitleConfig.NormalTitle(
            resourceProvider.getString(R.string.parking_recognition_insufficient_info_title)
        ),
        OctopusBottomSheetConfig.DescriptionConfig.Description(
            resourceProvider.getString(R.string.parking_recognition_insufficient_info_message)
        ),
        OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly(
            OctopusBottomSheetConfig.ButtonConfig(
                resourceProvider.getString(R.string.parking_recognition_insufficient_info_retake)
            ) {
                // The order is fixed: track the tap, save through the caller's action, clear the
                // state, then close the sheet through the handle the button receives.
                analytics.trackRetakeClicked(ParkingRecognitionAnalytics.PictureSource.INSUFFICIENT_INFORMATION)
                saveInsufficientInfoAction()
                clearState()
                it.dismiss()
            }
        ),
        null,
        OctopusBottomSheetConfig.DismissConfig(true) { clearState() }
    )
}
