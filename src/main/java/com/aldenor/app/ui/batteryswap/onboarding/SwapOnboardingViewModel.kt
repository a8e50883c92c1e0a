package com.aldenor.app.ui.batteryswap.onboarding

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.aldenor.app.R
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel

/** One page of the swap how-to: its title, its text and the animation the page plays, if any. */
data class SwapOnboardingStep(
    @StringRes val titleId: Int,
    @StringRes val bodyId: Int,
    @RawRes val lottieAnimation: Int?
)

/**
 * The battery swap how-to: the pages [SwapOnboardingFragment][com.aldenor.app.ui.batteryswap.onboarding.steps.SwapOnboardingFragment]
 * pages through; closing it sends [AppNavigationEvent.RefreshEvent], which ends the activity.
 */
class SwapOnboardingViewModel : BaseViewModel() {

    val steps: List<SwapOnboardingStep> = listOf(
        SwapOnboardingStep(R.string.swap_onboarding_find_host_title, R.string.swap_onboarding_find_host_body, null),
        SwapOnboardingStep(R.string.swap_onboarding_scan_pod_title, R.string.swap_onboarding_scan_pod_body, R.raw.swap_onboarding_animation),
        SwapOnboardingStep(R.string.swap_onboarding_exchange_title, R.string.swap_onboarding_exchange_body, R.raw.swap_onboarding_animation)
    )

    fun onCloseClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)
}
