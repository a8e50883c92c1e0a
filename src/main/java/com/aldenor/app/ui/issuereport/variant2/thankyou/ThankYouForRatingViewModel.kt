package com.aldenor.app.ui.issuereport.variant2.thankyou

import com.aldenor.app.ui.issuereport.variant2.VehicleDetailRepository
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/** The thank-you of the damage report of variant 2: rating the app in the store, or closing the report. */
class ThankYouForRatingViewModel(val vehicleDetailRepository: VehicleDetailRepository) : BaseViewModel() {

    inner class Output {
        internal val storeClicked = PublishRelay.create<Unit>()
        val goToStore: Observable<Unit> = storeClicked
    }

    val output = Output()

    /** The vehicle reported, where the screen is told it. */
    var vehicleForReportId: String? = null
        private set

    fun setupVehicle(vehicleForReportID: String?) {
        vehicleForReportId = vehicleForReportID
    }

    fun onRateClicked() = output.storeClicked.accept(Unit)

    fun onCloseClicked() = navigator.onNext(AppNavigationEvent.RefreshEvent)

    fun onBackPressed() = onCloseClicked()
}
