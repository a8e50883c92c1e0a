package com.aldenor.app.ui.onboarding.location

import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel

/** The location explanation screen's model: with the permission held, the flow goes on to registration. */
class LocationViewModel : BaseViewModel() {
    fun onLocationPermissionGranted() {
        navigator.onNext(AppNavigationEvent.OpenOffersEvent)
    }
}
