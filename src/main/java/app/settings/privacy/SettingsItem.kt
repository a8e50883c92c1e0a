/*
 * Models the privacy settings rows as a sealed hierarchy, so a when over SettingsItem can cover
 * every row kind. Only SwitchItem has behaviour. Changing its bound switch value sends the new
 * consent to PermissionRepository and reports it to the tracker.
 */
package app.settings.privacy

import app.permission.PermissionRepository
import app.resources2.createBindableProperty
import app.result.observeOnMain
import app.result.subscribeOnIo
import app.result.subscribeCompletable
import app.sidebar2.Sidebar
import app.ui.BaseViewModel
import com.aldenor.app.BR
import consent.MarketingConsent

sealed class SettingsItem : BaseViewModel() {
    data class SwitchItem(
        val title: Int,
        val permissionStatus: Boolean,
        val permission: MarketingConsent,
        val privacyPolicyUseCase: PermissionRepository,
        val isCustomerLogin: Boolean,
        val tracker: Sidebar
    ) : SettingsItem() {
        /**
         * Starts at permissionStatus, and the extraAction forwards each later assignment to
         * onPermissionStatusChanged.
         */
        var hasPermissionGranted by createBindableProperty(
            value = permissionStatus, bindingId = BR.hasPermissionGranted, extraAction = { permissionGranted ->
                onPermissionStatusChanged(permissionGranted)
            }
        )

        /**
         * The repository request runs on IO and is disposed on pause. The tracker call below runs
         * right away, whatever the request's result.
         */
        private fun onPermissionStatusChanged(permissionGranted: Boolean) {
            privacyPolicyUseCase.requestPermission(permission, permissionGranted)
                .subscribeOnIo()
                .observeOnMain()
                // Nothing to do once the request has completed
                .subscribeCompletable {}
                .disposeOnPause()
            tracker.onSettingsChanged(permission.trackingID, permissionGranted)
        }
    }

    /**
     * description and titleColor are optional and default to null.
     */
    data class ButtonItem(
        val title: Int,
        val titleReplacement: String = "",
        val description: Int? = null,
        val onClick: () -> Unit,
        val titleColor: Int? = null
    ) : SettingsItem()

    data class PrimaryButtonItem(
        val title: Int,
        val description: Int?,
        val onClick: () -> Unit
    ) : SettingsItem()

    data class HeadingItem(
        val title: Int,
        val explanation: Int? = null
    ) : SettingsItem()
}
