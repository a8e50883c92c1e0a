package com.aldenor.app.ui.driverslicense

import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel

/** The drivers license privacy screen: accepting reports success to the status screen, declining cancels. */
class PrivacyViewModel : BaseViewModel() {

    fun onAcceptClicked() = navigator.onNext(AppNavigationEvent.OpenInsuranceEvent)

    fun onDeclineClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)
}
