package com.aldenor.app.ui.map

import vehiclecard.VehicleCardContract
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.errors.ApiErrorCode
import app.featureflags2.DrateZoFeature
import app.option.Option
import app.rental.RideService
import app.result.formatDistance
import app.ride.api.DalriTecUseCase
import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.datasource.RentalDataSource
import com.aldenor.app.model.Location
import com.aldenor.app.model.RentalFlowError
import com.aldenor.app.model.RentalState
import com.aldenor.app.model.SelectedVehicle
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.map.paymentauth.PaymentAuthState
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import location2.LocationDataSource

/**
 * The card of the vehicle selected on the map: shows it (its distance, its range, fair pricing where it is on) and starts
 * its rental, a standard one (through the ride service) or a free swap ride at the rider's location. A failed start is told on
 * [Output.rentalErrors], or as a payment authorisation or an unpaid invoice where the platform asks for one. Its bell rings
 * the vehicle's bell; a refusal is told on [Output.ringBellError].
 */
class VehicleCardViewModel(
    private val rideService: RideService,
    private val rentalDataSource: RentalDataSource,
    private val batterySwapDataSource: BatterySwapApiDataSource,
    private val locationDataSource: LocationDataSource,
    private val dalriTecUseCase: DalriTecUseCase,
    private val vehicleRepository: app.vehiclemap.VehicleRepository,
    private val featureFlagUseCase: FeatureFlagUseCase
) : BaseViewModel(), VehicleCardContract {

    enum class RentalType { Standard, FreeSwap }

    /** A rental flow result with the kind of rental it belongs to. */
    data class RentalEvent<T>(val value: T, val rentalType: RentalType)

    /** The vehicle on the card, null while none is shown. */
    var vehicle: Vehicle? = null
        private set

    /** The distance to the vehicle as the map measures it ("350 m", "1.2 km"). */
    val distance = ObservableField<String>()

    /** The vehicle's range in whole kilometres, from its battery level. */
    val rangeKm = ObservableField<Int>()

    /** The fair pricing info shows while fair pricing is on. */
    val drateZoInfoVisible = ObservableBoolean(false)

    /** The free swap host the rider picked in the onboarding, passed on with the swap rental. */
    var selectedHost: Parcelable? = null
        private set

    private var rentalInProgress = false

    /** Whether the vehicle on the card was chosen for a group ride. */
    var isDalriTec = false
        private set

    override fun setDalriTecEnabled(enabled: Boolean) {
        isDalriTec = enabled
    }

    private val rentalState = PublishRelay.create<RentalState>()
    private val rentalErrors = PublishRelay.create<RentalEvent<RentalFlowError>>()
    private val paymentAuthRequired = PublishRelay.create<RentalEvent<PaymentAuthState>>()
    private val unpaidInvoiceError = PublishRelay.create<Unit>()
    private val cardVisible = BehaviorRelay.createDefault(false)
    private val showRangeInfo = PublishRelay.create<Unit>()
    private val ringBellError = PublishRelay.create<Unit>()
    private val showDrateZoInfo = PublishRelay.create<Unit>()

    val input = Input()

    val output = Output()

    inner class Input {
        /** The map's selection: a vehicle shows the card, None hides it. */
        val vehicleSelected: Consumer<Option<SelectedVehicle>> = Consumer { selected ->
            val selectedVehicle = selected.toNullable()
            if (selectedVehicle != null) showVehicle(selectedVehicle.vehicle) else {
                vehicle = null
                hideVehicleCard()
            }
        }

        val distanceToVehicle: Consumer<Int> = Consumer { distance.set(it.formatDistance()) }
    }

    inner class Output {
        val rentalState: Observable<RentalState> = this@VehicleCardViewModel.rentalState
        val rentalErrors: Observable<RentalEvent<RentalFlowError>> = this@VehicleCardViewModel.rentalErrors
        val paymentAuthRequired: Observable<RentalEvent<PaymentAuthState>> = this@VehicleCardViewModel.paymentAuthRequired
        val unpaidInvoiceError: Observable<Unit> = this@VehicleCardViewModel.unpaidInvoiceError
        val cardVisible: Observable<Boolean> = this@VehicleCardViewModel.cardVisible
        val showRangeInfo: Observable<Unit> = this@VehicleCardViewModel.showRangeInfo
        val ringBellError: Observable<Unit> = this@VehicleCardViewModel.ringBellError
        val showDrateZoInfo: Observable<Unit> = this@VehicleCardViewModel.showDrateZoInfo
    }

    fun showVehicle(vehicle: Vehicle) {
        this.vehicle = vehicle
        rangeKm.set(vehicle.remainingRangeKm.toInt())
        drateZoInfoVisible.set(featureFlagUseCase.isEnabled(DrateZoFeature))
        cardVisible.accept(true)
    }

    fun hideVehicleCard() {
        cardVisible.accept(false)
    }

    fun isRentalInProgress(): Boolean = rentalInProgress

    /** The card's start button: the how-to sheet comes first and starts the rental when confirmed. */
    fun onStartRentalClicked() {
        navigator.onNext(AppNavigationEvent.HowToRide())
    }

    fun onRangeInfoClicked() = showRangeInfo.accept(Unit)

    fun onDrateZoInfoClicked() = showDrateZoInfo.accept(Unit)

    /** The card's bell: the vehicle's bell rings and its lights flash (the map's vehicle repository counts the ring). */
    fun onRingBellClicked() {
        val vehicle = vehicle ?: return
        disposeOnDestroy(vehicleRepository.lockVehicle(vehicle.code).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { ringBellError.accept(Unit) }))
    }

    /** Starts a standard rental of the card's vehicle, in the rider's group where it was chosen for one; emits whether it started. */
    fun startRental(): Observable<Boolean> = start(RentalType.Standard) { vehicle ->
        (if (isDalriTec) dalriTecUseCase.startDalriTec(vehicle.toShellVehicle(), "").ignoreElement()
            else rideService.startRide(vehicle.toShellVehicle(), null)).andThen(rentalDataSource.getCurrentRental2())
            .map { RentalState.Running(it) }
    }

    /** Starts a free swap ride of the card's vehicle; emits whether it started. */
    fun startFreeSwapRental(): Observable<Boolean> = start(RentalType.FreeSwap) { vehicle ->
        locationDataSource.getCurrentLocation()
            .flatMap { batterySwapDataSource.startSwapRental2(Location(it.latitude, it.longitude), vehicle) }
            // The swap ride starts outside the ride service: it reads the platform's ride again, so the map shows the ride.
            .flatMap { rideService.stopRide().andThen(rentalDataSource.getCurrentRental2()) }
            .map { RentalState.Running(it) }
    }

    /** The rider picked a swap host in the free swap onboarding: the swap ride starts. */
    fun onHostSelected(host: Parcelable?) {
        selectedHost = host
        startFreeSwapRental()
    }

    fun onRentalAborted(rentalType: RentalType) {
        rentalInProgress = false
        if (rentalType == RentalType.FreeSwap) selectedHost = null
    }

    /** An outdated price: the rental is started again, at the price the platform holds now. */
    fun refreshPricing(rentalType: RentalType) {
        when (rentalType) {
            RentalType.Standard -> startRental()
            RentalType.FreeSwap -> startFreeSwapRental()
        }
    }

    private fun start(type: RentalType, call: (Vehicle) -> Single<RentalState>): Observable<Boolean> {
        val vehicle = vehicle ?: return Observable.just(false)
        val result = Single.defer { call(vehicle) }
            .doOnSubscribe { rentalInProgress = true }
            .doOnSuccess { rentalState.accept(it) }
            .map { true }
            .onErrorReturn { onRentalError(it, type); false }
            .doFinally { rentalInProgress = false }
            .toObservable()
            .cache()
        disposeOnDestroy(result.subscribe())
        return result
    }

    private fun onRentalError(error: Throwable, type: RentalType) {
        when ((error as? ApiError)?.code ?: (error as? app.rental.RideError)?.apiErrorCode) {
            ApiErrorCode.PaymentAuthRequired.code -> paymentAuthRequired.accept(RentalEvent(PaymentAuthState.AuthorizeInvoice, type))
            ApiErrorCode.PaymentPreAuthRequired.code -> paymentAuthRequired.accept(RentalEvent(PaymentAuthState.PreAuthorization, type))
            ApiErrorCode.UnpaidInvoices.code -> unpaidInvoiceError.accept(Unit)
            else -> rentalErrors.accept(RentalEvent(error.toRentalFlowError(), type))
        }
    }

    private fun Vehicle.toShellVehicle() = com.aldenor.shell.model.Vehicle(
        id, batteryLevel, lat, lng, code, isRentable, com.aldenor.shell.model.Vehicle.IotVendor.valueOf(iotVendor.name),
        zoneId, com.aldenor.shell.model.Vehicle.Type.valueOf(type.name), hasHelmetBox = hasHelmetBox,
        isHelmetInsideBoxAndBoxIsClosed = isHelmetInsideBoxAndBoxIsClosed, licencePlate = licencePlate,
        currentRangeMeters = remainingRangeKm * 1000
    )
}
