package com.aldenor.app.ui.map

import app.errors.ApiErrorCode
import app.option.None
import app.option.Option
import app.option.Some
import com.aldenor.app.datasource.RentalDataSource
import com.aldenor.app.model.PreselectionResult
import com.aldenor.app.model.RentalState
import com.aldenor.app.model.SelectedVehicle
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * The map screen's view model: the rider's rental state, read from the platform, and the deep
 * links the screen was opened with, sent on the navigator once the screen listens.
 */
class MapViewModel(private val rentalDataSource: RentalDataSource) : BaseViewModel() {

    /** A shop deep link: the article's id and where the link came from. */
    data class DeepLink(val id: String?, val source: String?)

    /** The splash's preselection, handed on to the map. */
    var preselectionResult: PreselectionResult? = null

    private val rentalState = BehaviorSubject.createDefault<Option<RentalState>>(None)

    private val vehicleSelected = BehaviorRelay.createDefault<Option<SelectedVehicle>>(None)

    private val pendingEvents = mutableListOf<AppNavigationEvent>()

    val input = Input()

    val output = Output()

    val actions = Actions()

    inner class Input {
        /** The vehicle the map screen has selected, None when the selection is cleared. */
        val selectedVehicle: BehaviorRelay<Option<Vehicle>> = BehaviorRelay.createDefault(None)

        /** The vehicle the splash preselected: it becomes the map's selection. */
        val preselectedVehicle: Consumer<Option<SelectedVehicle>> = Consumer { vehicleSelected.accept(it) }
    }

    inner class Output {
        /** None until the current rental has been read. */
        val rentalState: Observable<Option<RentalState>> = this@MapViewModel.rentalState

        /** The selected vehicle and how it was selected; None while nothing is selected. */
        val vehicleSelected: Observable<Option<SelectedVehicle>> = this@MapViewModel.vehicleSelected
    }

    /** The deep links: each is kept until the screen reports it is resumed. */
    inner class Actions {
        fun onEmailVerificationSuccessful() = open(AppNavigationEvent.AccountDetails(showSuccessfulVerificationSnackbar = true))

        fun onInviteFriendsShare() = open(AppNavigationEvent.OpenLegalEvent)

        fun onWalletVoucher(voucher: String?) = open(AppNavigationEvent.OpenCouponEvent)

        fun onDriverLicense() = open(AppNavigationEvent.OpenBillingEvent)

        fun onInbox() = open(AppNavigationEvent.OpenVerificationEvent)

        fun onSettings() = open(AppNavigationEvent.OpenDefaultEvent.OpenDefaultDetailEvent)

        fun onShop(deepLink: DeepLink) = open(AppNavigationEvent.OpenWaitlistEvent)

        fun onSwapHowTo() = open(AppNavigationEvent.OpenPrivacyCenterEvent)

        fun onLoyaltyProgram(id: String?) = open(AppNavigationEvent.OpenSectionEvent)

        fun onLoyaltyProgramReward(id: String?) = open(AppNavigationEvent.OpenQrEvent)

        fun onHowToRide() = open(AppNavigationEvent.HowToRide())
    }

    private fun open(event: AppNavigationEvent) {
        pendingEvents.add(event)
    }

    /** The screen listens now: reads the rental state and sends the deep links it was given, in order. */
    fun onScreenResumed() {
        refreshRentalState()
        val events = pendingEvents.toList()
        pendingEvents.clear()
        events.forEach { navigator.onNext(it) }
    }

    fun selectVehicle(selectedVehicle: SelectedVehicle) {
        vehicleSelected.accept(Some(selectedVehicle))
    }

    /** The drawer is shut: the rental state is read again, as a ride may have started meanwhile. */
    fun onDrawerClosed() {
        refreshRentalState()
    }

    private fun refreshRentalState() {
        disposeOnPause(
            rentalDataSource.getCurrentRental2()
                .map<RentalState> { RentalState.Running(it) }
                .onErrorResumeNext { error ->
                    if (error is ApiError && error.code == ApiErrorCode.RideNotFound.code) Single.just(RentalState.None)
                    else Single.error(error)
                }
                .subscribe({ rentalState.onNext(Some(it)) }, ErrorConsumer)
        )
    }
}
