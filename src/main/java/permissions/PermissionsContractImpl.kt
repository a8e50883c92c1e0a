/*
 * Provides the onboarding's two permission steps as composables, plus a launcher-based way for the
 * older hosts to open the location explanation activity. The location step subscribes the request
 * view model's state stream into the request screen. It reports completion only when that state
 * says the permission is granted. The notification step leaves completion to the notification
 * screen itself.
 */
package permissions

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.compose.rxjava.subscribeAsState
import com.aldenor.app.ui.map.location.LocationPermissionsActivity
import com.aldenor.permissions.location.LocationPermissionRequestScreen
import com.aldenor.permissions.location.LocationPermissionRequestViewModelImpl
import notificationpermission.NotificationPermissionScreen
import onboarding.location.LocationScreen
import org.koin.androidx.compose.koinViewModel

/**
 * The permission steps of onboarding: the location permission screen, done once the rider's
 * location is known; then the notification permission screen. For the legacy onboarding and registration hosts
 * (app.location.LocationScreen), the location explanation screen in LocationPermissionsActivity, for a result.
 */
class PermissionsContractImpl(private val context: Context) : LocationScreen, app.location.LocationScreen {

    /**
     * The activity is started through the caller's launcher, so its result comes back to the
     * callback that the caller registered.
     */
    override fun navigate(launcher: ActivityResultLauncher<Intent>, destination: app.location.LocationScreen.Destination) {
        launcher.launch(Intent(context, LocationPermissionsActivity::class.java))
    }

    @Composable
    override fun Content(onDone: () -> Unit) {
        val viewModel = koinViewModel<LocationPermissionRequestViewModelImpl>()
        // Seeds the state with the view model's current value, so the first composition has a
        // state before the stream emits.
        val state by viewModel.stateStream.subscribeAsState(viewModel.state)
        // Keyed on the granted flag, the effect reruns only when that flag changes, not on every
        // recomposition. onDone therefore fires once each time granted turns true.
        LaunchedEffect(state.granted) {
            if (state.granted) onDone()
        }
        // Each screen callback forwards straight to the view model; the rationale callback goes to
        // onPermissionRejected.
        LocationPermissionRequestScreen(
            state = state,
            onViewCreated = viewModel::onViewCreated,
            onLocationPermissionGranted = viewModel::onPermissionGranted,
            onLocationPermissionGrantedAfterResume = viewModel::onPermissionGrantedAfterResume,
            onLocationPermissionDenied = viewModel::onPermissionDenied,
            onActionButtonClicked = viewModel::onActionButtonClicked,
            onResolvableExceptionHandled = viewModel::onResolvableExceptionHandled,
            onShouldShowRationale = viewModel::onPermissionRejected,
        )
    }

    @Composable
    override fun Notification(onDone: () -> Unit) {
        // The notification screen decides when it is finished and calls onDone itself.
        NotificationPermissionScreen(onNotificationPermissionCompleted = onDone)
    }
}
