/*
 * Declares the marketing-consent permission flow: request a consent with its accepted flag, check
 * whether it is granted, open settings, observe the rationale, read opt-in settings and dismiss
 * the dialog.
 */
package app.permission

import consent.MarketingConsent
import consent.OptInSettings
import io.reactivex.Completable
import io.reactivex.Single

interface PermissionRepository {

    fun requestPermission(
        permission: MarketingConsent,
        hasPermissionAccepted: Boolean
    ): Completable

    fun isPermissionGranted(): Single<Boolean>

    fun openSettings(): Completable

    fun observeRationale(): Completable

    /**
     * Retrieves the current permission state.
     */
    fun permissionState(): Single<OptInSettings>
    fun dismissPermissionDialog(): Completable
}
