package com.aldenor.app.ui.documentverification

import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel

/** The privacy consent screen: accepting gives consent, declining withholds it. */
class PrivacyViewModel : BaseViewModel() {

    fun onAcceptClicked() = navigator.onNext(AppNavigationEvent.OpenPrivacyEvent)

    fun onDeclineClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)
}
