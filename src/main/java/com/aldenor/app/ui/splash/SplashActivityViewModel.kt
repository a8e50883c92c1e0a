package com.aldenor.app.ui.splash

import android.net.Uri
import appversion.AppVersionInfo
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import deeplink.DeepLinkActions
import timber.log.Timber

/**
 * The splash activity's view model: whether a forced update is due, and the deep links the app
 * was opened with, which it records for the screens after the splash.
 */
internal class SplashActivityViewModel(
    private val deepLinkActions: Lazy<DeepLinkActions>,
    private val appVersionInfo: AppVersionInfo
) : BaseViewModel() {

    private val router = DeepLinkRouter()

    fun deepLinkRouter(): DeepLinkRouter = router

    fun isForceUpdateRequired(): Boolean = appVersionInfo.isUpdateRequired() && appVersionInfo.isForced()

    /** An Adjust link is routed by its last path segment, like a link the router does not know. */
    fun handleAdjustLink(link: String) {
        Uri.parse(link).lastPathSegment?.let { router.fallback().accept(it) }
    }

    inner class DeepLinkRouter {
        private val fallback: PublishRelay<String> = PublishRelay.create<String>().apply {
            subscribe { Timber.d("deep link not handled: %s", it) }
        }

        fun onInbox() = deepLinkActions.value.openInbox()

        fun onWallet(promoCode: String?) = deepLinkActions.value.openVoucherCode(promoCode)

        fun onShop(shopId: String?, source: String?) = deepLinkActions.value.openInAppShopArticle(shopId, source)

        fun onSwapHowTo() = fallback.accept("swap-how-to")

        fun onLoyaltyProgram(campaign: String?) = fallback.accept("loyalty-program")

        fun onLoyaltyProgramReward(campaign: String?) = fallback.accept("loyalty-program-reward")

        fun onInviteFriendsShare() = deepLinkActions.value.openReferral()

        fun onEmailVerificationSuccessful() = deepLinkActions.value.openEmailVerification()

        fun onDriverLicense() = deepLinkActions.value.openDriversLicense()

        fun onHowToRide() = deepLinkActions.value.openHowToRide()

        fun onSettings() = deepLinkActions.value.openSettings()

        fun fallback(): Relay<String> = fallback
    }
}
