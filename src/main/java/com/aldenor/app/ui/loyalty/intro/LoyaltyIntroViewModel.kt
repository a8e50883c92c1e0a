package com.aldenor.app.ui.loyalty.intro

import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel

/**
 * The loyalty program's intro (LoyaltyIntroFragment): going on opens the program (OpenSectionBackEvent), closing
 * goes back to the map (RefreshEvent). Nothing on the intro loads, so retrying goes on to the program, which does.
 */
class LoyaltyIntroViewModel : BaseViewModel() {

    fun onStartClicked() {
        navigator.onNext(AppNavigationEvent.OpenSectionEvent.OpenSectionBackEvent)
    }

    fun onCloseClicked() {
        navigator.onNext(AppNavigationEvent.RefreshEvent)
    }

    fun retry() = onStartClicked()
}
