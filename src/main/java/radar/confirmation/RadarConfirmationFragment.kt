/*
 * Shows the radar confirmation screen and feeds its arguments to an activity-scoped view model.
 * Once the view exists, the selected time, location and radar tracking are read from the arguments
 * and passed to confirmSelection. Back navigation sends Dismiss. A confirm click sends Confirm,
 * but on Android 13 and later with permissions missing it first runs a permission request. A
 * granted result then sends Confirm, while a denial with no rationale offered shows a dialog
 * leading to app settings.
 */
package radar.confirmation

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import app.resources.ResourceIds
import app.resources2.openAppSettings
import app.resources2.showFragmentAlertDialog
import app.result.PermissionUtils as HowToStep
import app.ui.snackbar.BaseComposeFragment
import app.radar.selection.RadarTrackingInfo
import app.radar.selection.SelectedLocation
import app.radar.schedule.RadarTracking
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RadarConfirmationFragment: BaseComposeFragment<ConfirmationEvent, RadarConfirmationState>() {
    override val viewModel: RadarConfirmationViewModel by activityViewModel()
    override val content: @Composable (state: RadarConfirmationState) -> Unit = { state ->
        RadarConfirmationScreen(
            onNavigateBack = {
                viewModel.sendEvent(ConfirmationEvent.Dismiss)
            }, onConfirmedClicked = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !HowToStep.hasPermissions(requireContext(), HowToStep.requiredPermissions())) {
                    // Only the first entry of requiredPermissions is requested, and its outcome is
                    // handled in permissionLauncher instead of here.
                    permissionLauncher.launch(HowToStep.requiredPermissions()[0])
                } else {
                    viewModel.sendEvent(ConfirmationEvent.Confirm)
                }
            }, state = state
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument throws IllegalArgumentException, so the screen is never confirmed
        // without a complete selection.
        val selectedTime = requireArguments().getParcelable<RadarTrackingInfo>("TIME_ID") ?: throw IllegalArgumentException("Selected time is null!")
        val selectedLocation = requireArguments().getParcelable<SelectedLocation>("ADDRESS_ID") ?: throw IllegalArgumentException("Selected Location is null!")
        val radarTracking = requireArguments().getParcelable<RadarTracking>("RADAR_TRACKING_ID") ?: throw IllegalArgumentException("Radar Tracking is null!")

        viewModel.confirmSelection(selectedTime, selectedLocation, radarTracking)
    }

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created, before it starts, as the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            viewModel.sendEvent(ConfirmationEvent.Confirm)
        } else {
            // Permission denied permanently: offer to open the app settings
            if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                showFragmentAlertDialog(
                    titleResId = ResourceIds.permissionDeniedTitle,
                    messageResId = ResourceIds.permissionDeniedMessage,
                    positiveButtonResId = ResourceIds.openSettings,
                    positiveButtonAction = {
                        openAppSettings()
                    },
                )
            }
        }
    }

    companion object
}
