package locationpermission

import androidx.annotation.DrawableRes
import com.google.android.gms.common.api.ResolvableApiException
import illustrations.R

/**
 * LocationPermissionRequestScreenState
 *
 * this State hold various elements that define the UI for the LocationPermissionRequestScreen
 *
 * @property loading boolean representing if we are loading data.
 * @property title Title of permission request.
 * @property subtitle Subtitle of permission request.
 * @property illustration Drawable resource used as illustration for the permission request.
 * @property isActionButtonVisible Whether the action button is visible or not.
 * @property appId Id of the application associated with the permission request.
 * @property resolvableException Possible exception used to show settings to enable GPS.
 */
data class LocationPermissionRequestScreenState(
    val loading: Boolean = false,
    val title: String = "",
    val subtitle: String = "",
    @DrawableRes val illustration: Int = R.drawable.ic_location,
    val isActionButtonVisible: Boolean = false,
    val appId: String = "",
    val resolvableException: ResolvableApiException? = null,
    val shouldRequestPermissionOnStart: Boolean = true,
    val granted: Boolean = false
)
