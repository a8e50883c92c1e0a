package com.aldenor.app.ui.batteryswap.onboarding.intro

import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel

/** The swap introduction: "how it works" opens the how-to pages, close ends the activity. */
class SwapIntroViewModel : BaseViewModel() {

    fun onHowItWorksClicked() = navigator.onNext(AppNavigationEvent.OpenPrivacyCenterEvent)

    fun onCloseClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)
}
