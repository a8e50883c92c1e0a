package contract

import android.app.Activity

/**
 * What the legacy screens ask of the app's configuration (feature flags): the vehicle card's verification and
 * GalriRix flags, and the account menu's "my area" entry (the `my_tier` flag). Its implementation is
 * `app.featureflags2.NavigationConfigImpl`.
 */
interface LegacyContract {
    fun isAgeVerificationEnabled(): Boolean
    fun isLicenceVerificationEnabled(): Boolean
    fun isGalriRixEnabled(): Boolean
    fun isMyAreaEnabled(): Boolean
    fun getLaunchActivity(): Class<out Activity>
    fun createPermissionDialog(onPositiveButtonClick: () -> Unit): PermissionDialog
    fun isIntercomEnabled(): Boolean
}
