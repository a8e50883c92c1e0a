/*
 * Requests one runtime permission on first composition unless it is already granted, and reports
 * the outcome through callbacks.
 */
package ui.permission.single

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SinglePermission(
    permission: String,
    onGranted: () -> Unit = {},
    onAlreadyGranted: () -> Unit = {},
    onDenied: () -> Unit = {},
) {
    // Only the result of a launched request reaches onGranted or onDenied.
    val permissionResultLauncher = rememberPermissionState(
        permission = permission,
        onPermissionResult = { isGranted ->
            if (isGranted) {
                onGranted()
            } else {
                onDenied()
            }
        }
    )
    // This runs during composition, so it repeats on each recomposition while the permission stays
    // granted.
    if (permissionResultLauncher.status.isGranted) {
        onAlreadyGranted()
    } else {
        // The Unit key makes the request launch once while this stays composed.
        LaunchedEffect(key1 = Unit) {
            permissionResultLauncher.launchPermissionRequest()
        }
    }
}
