/*
 * Compose screen that asks for the POST_NOTIFICATIONS permission through SinglePermission inside
 * OctopusTheme. It passes the result to a NotificationPermissionHandler, which by default is a
 * view model from Koin, and then calls onNotificationPermissionCompleted.
 */
package notificationpermission

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.ui.theme.OctopusTheme
import org.koin.androidx.compose.koinViewModel
import ui.permission.single.SinglePermission

@Composable
fun NotificationPermissionScreen(
    viewModel: NotificationPermissionHandler = koinViewModel<NotificationPermissionViewModelImpl>(),
    onNotificationPermissionCompleted: () -> Unit
) {

    // The key never changes, so dismiss runs once when the screen enters composition and not again
    // on recomposition.
    LaunchedEffect(true) {
        viewModel.dismiss()
    }

    OctopusTheme {
        // Every outcome, including permanent denial (SinglePermission's onDenied), ends the flow through
        // onNotificationPermissionCompleted, so the caller always moves on.
        SinglePermission(
            permission = Manifest.permission.POST_NOTIFICATIONS,
            onGranted = {
                viewModel.onPermissionGranted()
                onNotificationPermissionCompleted()
            },
            onDenied = {
                viewModel.onPermissionDenied()
                onNotificationPermissionCompleted()
            }
        )
    }
}
