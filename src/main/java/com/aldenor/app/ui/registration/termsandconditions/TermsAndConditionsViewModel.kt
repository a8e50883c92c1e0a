package com.aldenor.app.ui.registration.termsandconditions

import app.destination.Destination
import app.permission.PermissionRepository
import app.resources2.ResourceProvider
import app.siteLinks.SiteLinkResolver
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The changed privacy policy: the rider reads it, then accepts it with every consent (the rationale) or
 * dismisses it (marketing consents off); either way the current policy version is kept as accepted and
 * the screen closes.
 */
class TermsAndConditionsViewModel(
    private val permissionRepository: PermissionRepository,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    fun onPrivacyPolicyClicked() =
        navigator.onNext(AppNavigationEvent.WebViewEvent(SiteLinkResolver(resourceProvider).buildSiteLink(Destination.LogoutDestination).url))

    fun onAcceptClicked() = close(permissionRepository.observeRationale())

    fun onDismiss() = close(permissionRepository.dismissPermissionDialog())

    private fun close(completable: Completable) {
        completable.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ navigator.onNext(AppNavigationEvent.CloseNavigationEvent) }, {})
            .disposeOnDestroy()
    }
}
