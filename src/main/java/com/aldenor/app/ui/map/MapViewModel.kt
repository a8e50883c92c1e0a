package com.aldenor.app.ui.map

import app.errors.ApiErrorCode
import app.ride.GalvaRenManager
import app.ride.ScooterSurveyEligibility
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.withLatestFrom
import com.aldenor.app.model.FeatureToggle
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
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import android.location.Location
import app.customer.CustomerUseCase
import app.location.UserLocationRepository
import app.vehiclemap.VehicleRepository
import privacy.PrivacyData
import com.aldenor.app.R
import com.aldenor.app.model.City
import com.aldenor.app.model.GeoZone
import com.aldenor.app.model.InfoBubble
import com.aldenor.app.model.ParkingMode
import com.aldenor.app.model.Point
import com.aldenor.app.model.Polygon
import com.aldenor.app.model.ZoneCapacity
import com.aldenor.app.model.ZoneConstraint
import com.aldenor.parking.ParkingContract
import com.aldenor.app.model.Zone
import com.aldenor.app.model.ZoneType
import com.aldenor.shell.model.InfoBubbleNotificationEvent
import com.aldenor.shell.model.VehicleSelectionType
import com.aldenor.zone.data.datasource.ZoneDataSource
import deeplink.DeepLinkActions
import deeplink.DeepLinkHandler
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import retrofit2.HttpException

/**
 * The map screen's view model: the rider's rental state, read from the platform, and the deep
 * links the screen was opened with, sent on the navigator once the screen listens.
 */
class MapViewModel internal constructor(
    private val rentalDataSource: RentalDataSource,
    private val userLocationRepository: UserLocationRepository,
    private val customerUseCase: CustomerUseCase,
    private val vehicleRepository: VehicleRepository,
    private val zoneDataSource: ZoneDataSource,
    private val deepLinkActions: DeepLinkActions,
    private val parkingContract: ParkingContract,
    private val deepLinkHandler: DeepLinkHandler,
    private val riderSafetyPopupUseCase: ScooterSurveyEligibility,
    private val galvaRenUseCase: GalvaRenManager,
    private val featureFlagUseCase: FeatureFlagUseCase
) : BaseViewModel() {

    /** A shop deep link: the article's id and where the link came from. */
    data class DeepLink(val id: String?, val source: String?)

    /** The splash's preselection, handed on to the map. */
    var preselectionResult: PreselectionResult? = null

    private val rentalState = BehaviorSubject.createDefault<Option<RentalState>>(None)

    private val vehicleSelected = BehaviorRelay.createDefault<Option<SelectedVehicle>>(None)

    /** The free vehicles around the camera's target, as last read; and the area they were read for. */
    private val vehiclesNear = BehaviorRelay.createDefault<List<Vehicle>>(emptyList())

    private var visibleArea: Pair<LatLng, VisibleRegion>? = null

    private var cityCheck: Disposable? = null

    private var cityRequest: Disposable? = null

    private var vehiclesRequest: Disposable? = null

    private val pendingEvents = mutableListOf<AppNavigationEvent>()

    /** Each value reads the rider's location again (a refresh, location services switched on, focus back). */
    private val locationRequests = BehaviorRelay.createDefault(Unit)

    private val resolutions = PublishRelay.create<ResolvableApiException>()

    private val cityAvailable = BehaviorRelay.create<Boolean>()

    private val city = BehaviorRelay.create<City>()

    private val isGallaRo = BehaviorRelay.createDefault(false)

    /** The vehicle the map has selected, null while nothing is. */
    val selectedVehicle: SelectedVehicle?
        get() = vehicleSelected.value?.toNullable()

    private val infoBubbles = PublishRelay.create<InfoBubble>()

    private val showCovidSafety = PublishRelay.create<Unit>()

    private val showGalvaRen = PublishRelay.create<Unit>()

    private val showRiderSafety = PublishRelay.create<Unit>()

    val input = Input()

    val output = Output()

    val actions = Actions()

    inner class Input {
        /** The vehicle the map screen has selected, None when the selection is cleared. */
        val selectedVehicle: BehaviorRelay<Option<Vehicle>> = BehaviorRelay.createDefault(None)

        /** The vehicle the splash preselected: it becomes the map's selection. */
        val preselectedVehicle: Consumer<Option<SelectedVehicle>> = Consumer { vehicleSelected.accept(it) }

        /** The splash could not preselect: its message is shown in the info bubble. */
        val preselectionError: Consumer<Int> = Consumer { infoBubbles.accept(InfoBubble.CustomInfoBubble(R.mipmap.ic_launcher, it)) }

        /** The camera's target and the area on screen: whether a city is served there is read for the target, and the vehicles in the area. */
        val visibleRegion: Consumer<Pair<LatLng, VisibleRegion>> = Consumer { area ->
            visibleArea = area
            checkCity(area.first)
            loadCity(area.first)
            if (isCameraIdle.value != false) loadVehicles(area)
        }

        /** Whether the camera is at rest: vehicles are read only then, and again once it comes to rest (as VehicleQuery's). */
        val isCameraIdle: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

        /** The id of the vehicle marker tapped: that vehicle of those on the map is selected (the selected one stays). */
        val markerSelected: Consumer<String> = Consumer { id ->
            if (this@MapViewModel.selectedVehicle?.vehicle?.id != id) {
                vehicleSelected.accept(vehiclesNear.value.orEmpty().firstOrNull { it.id == id }
                    ?.let { Some(SelectedVehicle(it, VehicleSelectionType.Manual)) } ?: None)
            }
        }

        /** The zones under a tap on the map: a tap clears the selection and explains the zone tapped. */
        val userClicks: Consumer<List<Zone>> = Consumer { zones ->
            vehicleSelected.accept(None)
            zones.firstNotNullOfOrNull { zone ->
                when {
                    zone.speedLimit != null -> InfoBubble.ReducedSpeed(zone.speedLimit)
                    zone.zoneType == ZoneType.CONSTRAINED -> InfoBubble.NoParking
                    zone.zoneType == ZoneType.PARKING -> InfoBubble.MandatoryParking
                    else -> null
                }
            }?.let { infoBubbles.accept(it) }
        }

        /** A code the scanner read: that vehicle is selected. */
        val vehicleCode: Consumer<Int> = Consumer { selectVehicleByCode(it) }

        /** The vehicle filter changed: the map, and its vehicles, are read again. */
        val filterApplied: Consumer<Unit> = Consumer {
            refresh()
            visibleArea?.let { loadVehicles(it) }
        }

        /** Whether the rider is in a ride: entering one may open the covid safety and beginner mode sheets. */
        val isGallaRo: Consumer<Boolean> = this@MapViewModel.isGallaRo
    }

    inner class Output {
        /** None until the current rental has been read. */
        val rentalState: Observable<Option<RentalState>> = this@MapViewModel.rentalState

        /** The free vehicles in the area on screen, of the types the filter keeps. */
        val vehicles: Observable<List<Vehicle>> = vehiclesNear

        /** The selected vehicle and how it was selected; None while nothing is selected. */
        val vehicleSelected: Observable<Option<SelectedVehicle>> = this@MapViewModel.vehicleSelected

        /** The rider's location; location services switched off ask for their resolution instead. */
        val location: Observable<Location> = locationRequests.switchMap {
            userLocationRepository.observeUserLocation()
                .map { userLocation ->
                    Location("user_location").apply {
                        latitude = userLocation.latitude
                        longitude = userLocation.longitude
                    }
                }
                .onErrorResumeNext { error: Throwable ->
                    if (error is ResolvableApiException) resolutions.accept(error) else ErrorConsumer.accept(error)
                    Observable.empty()
                }
        }.replay(1).refCount()

        val startActivityForResolution: Observable<ResolvableApiException> = resolutions

        val privacyData: Observable<PrivacyData> get() = customerUseCase.getWalletState().toObservable()

        /** Metres from the rider to the selected vehicle. */
        val distanceToVehicle: Observable<Int> = Observable.combineLatest(
            location,
            this@MapViewModel.vehicleSelected.filter { it is Some }.map { (it as Some).value.vehicle.location }
        ) { user, vehicle -> user.distanceTo(vehicle).toInt() }

        val isCityAvailable: Observable<Boolean> = cityAvailable.distinctUntilChanged()

        /** The zones of the city at the camera's target, as last read. */
        val city: Observable<City> = this@MapViewModel.city

        /** Whether the city at the rider's location lets vehicles park only in parking zones. */
        val isRestrictedCity: Observable<Boolean> = location.switchMap { rider ->
            parkingContract.updateLocation(com.aldenor.shell.model.Location(rider.latitude, rider.longitude))
            parkingContract.isRestrictedCity().toObservable().onErrorResumeNext { error: Throwable ->
                ErrorConsumer.accept(error)
                Observable.empty()
            }
        }

        val showInfoBubble: Observable<InfoBubbleNotificationEvent> = infoBubbles.map(MapNotificationMapper::toNotification)

        /** The sheets the map opens on its own: covid safety, beginner mode, rider safety. */
        val showCovidSafety: Observable<Unit> = this@MapViewModel.showCovidSafety

        val showGalvaRen: Observable<Unit> = this@MapViewModel.showGalvaRen

        val showRiderSafety: Observable<Unit> = this@MapViewModel.showRiderSafety
    }

    /** The deep links: each is kept until the screen reports it is resumed. */
    inner class Actions {
        fun onEmailVerificationSuccessful() = open(AppNavigationEvent.AccountDetails(showSuccessfulVerificationSnackbar = true))

        fun onInviteFriendsShare() = open(AppNavigationEvent.OpenLegalEvent)

        /** A link's voucher code is kept for the auto redeem screen, which redeems it; with none, the wallet opens. */
        fun onWalletVoucher(voucher: String?) {
            if (voucher == null) return open(AppNavigationEvent.OpenCouponEvent)
            deepLinkActions.openVoucherCode(voucher)
            open(AppNavigationEvent.OpenHomeEvent)
        }

        fun onDriverLicense() = open(AppNavigationEvent.OpenBillingEvent)

        fun onInbox() = open(AppNavigationEvent.OpenVerificationEvent)

        fun onSettings() = open(AppNavigationEvent.OpenDefaultEvent.OpenDefaultDetailEvent)

        fun onShop(deepLink: DeepLink) = open(AppNavigationEvent.OpenWaitlistEvent)

        fun onSwapHowTo() = open(AppNavigationEvent.OpenPrivacyCenterEvent)

        fun onLoyaltyProgram(id: String?) = open(AppNavigationEvent.OpenSectionEvent)

        fun onLoyaltyProgramReward(id: String?) = open(AppNavigationEvent.OpenQrEvent)

        fun onHowToRide() = open(AppNavigationEvent.HowToRide())

        fun onRadar() = open(AppNavigationEvent.OpenRadarEvent)
    }

    /** The covid safety notice opens once on entering a ride while its switch is on ("in_ride_covid_safety_screen"). */
    override fun onViewCreated() {
        super.onViewCreated()
        disposeOnDestroy(
            isGallaRo.distinctUntilChanged().filter { it && featureFlagUseCase.isEnabled(CovidSafetyFlag) }
                .subscribe({ showCovidSafety.accept(Unit) }, ErrorConsumer)
        )
    }

    /** As the legacy map presenter on each resume: the rider safety popup, the beginner mode sheet in a ride; and the vehicles once the camera rests. */
    override fun onViewResumed() {
        super.onViewResumed()
        observeRiderSafetyPopup()
        observeGalvaRen()
        disposeOnPause(input.isCameraIdle.distinctUntilChanged().filter { it }.subscribe { visibleArea?.let { loadVehicles(it) } })
    }

    /** After the rider's second scooter ride, out of a ride, while the rider safety menu is on (ScooterSurveyEligibility). */
    private fun observeRiderSafetyPopup() {
        disposeOnPause(
            riderSafetyPopupUseCase.shouldShowScooterSurvey()
                .onErrorReturnItem(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { show -> if (show) showRiderSafety.accept(Unit) }
        )
    }

    /** In a ride on a vehicle that has a beginner mode, the platform's info screen says whether its sheet shows. */
    private fun observeGalvaRen() {
        disposeOnPause(
            isGallaRo.distinctUntilChanged().filter { it }
                .withLatestFrom(vehicleSelected) { _, selected -> selected }
                .flatMapMaybe { selected ->
                    val type = selected.toNullable()?.vehicle?.type
                    if (type != null && galvaRenUseCase.isGalvaRenSupported(com.aldenor.shell.model.Vehicle.Type.valueOf(type.name))) {
                        galvaRenUseCase.getInfoScreenStream().toMaybe()
                    } else Maybe.empty()
                }
                .filter { it.shouldShowInfoScreen }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showGalvaRen.accept(Unit) }, ErrorConsumer)
        )
    }

    private object CovidSafetyFlag : FeatureFlag(FeatureToggle.COVID_SAFETY)

    private fun open(event: AppNavigationEvent) {
        pendingEvents.add(event)
    }

    /**
     * The screen listens now: reads the rental state, sends the deep links it was given, in order, and runs the radar's
     * (a found vehicle's link or notice reserves the vehicle).
     */
    fun onScreenResumed() {
        refreshRentalState()
        deepLinkHandler.startRadarFlow()
        val events = pendingEvents.toList()
        pendingEvents.clear()
        events.forEach { navigator.onNext(it) }
    }


    fun refresh() {
        refreshRentalState()
        locationRequests.accept(Unit)
    }

    fun onLocationServicesEnabled() {
        locationRequests.accept(Unit)
    }

    /** Focus comes back once a system dialog (permissions, location settings) closes: the location is read again. */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) locationRequests.accept(Unit)
    }

    private fun checkCity(target: LatLng) {
        cityCheck?.dispose()
        val request = zoneDataSource.getRootZoneId(target.latitude, target.longitude)
                .map { true }
                .onErrorResumeNext { error: Throwable ->
                    if (error is HttpException && error.code() == 404) Single.just(false) else Single.error(error)
                }
                .subscribe(cityAvailable, ErrorConsumer)
        cityCheck = request
        disposeOnPause(request)
    }

    /** Reads the zones (business, constrained, parking) of the city at the camera's target. */
    private fun loadCity(target: LatLng) {
        cityRequest?.dispose()
        val request = zoneDataSource.getZones2(target.latitude, target.longitude, listOf("business", "constrained", "parking"))
                .map { zones -> City(parking = emptyList(), zones = zones.filterIsInstance<com.aldenor.shell.model.GeoZone>().map { it.toAppZone() }) }
                .subscribe(city, ErrorConsumer)
        cityRequest = request
        disposeOnPause(request)
    }

    /** Reads the vehicles within the area on screen: as far as its far corner from the camera's target. */
    private fun loadVehicles(area: Pair<LatLng, VisibleRegion>) {
        val (target, region) = area
        val distance = FloatArray(1)
        Location.distanceBetween(target.latitude, target.longitude, region.farLeft.latitude, region.farLeft.longitude, distance)
        vehiclesRequest?.dispose()
        val request = vehicleRepository.fetchVehiclesInArea(target.latitude, target.longitude, distance[0].toInt())
                .map { vehicles -> vehicles.map { it.toAppVehicle() } }
                .subscribe(vehiclesNear, ErrorConsumer)
        vehiclesRequest = request
        disposeOnPause(request)
    }

    private fun selectVehicleByCode(code: Int) {
        disposeOnPause(
            vehicleRepository.getVehicle(code)
                .map { SelectedVehicle(it.toAppVehicle(), VehicleSelectionType.QR) }
                .subscribe({ selectVehicle(it) }, ErrorConsumer)
        )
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

/** The map's model of a platform vehicle. */
internal fun com.aldenor.shell.model.Vehicle.toAppVehicle() = Vehicle(
    id = id,
    batteryLevel = batteryLevel,
    lat = lat,
    lng = lng,
    code = code,
    isRentable = isRentable,
    iotVendor = Vehicle.IotVendor.valueOf(iotVendor.name),
    zoneId = zoneId,
    type = Vehicle.Type.fromRawValue(type.toRawValue()) ?: Vehicle.Type.UNKNOWN,
    isSwappable = false,
    hasHelmetBox = hasHelmetBox,
    isHelmetInsideBoxAndBoxIsClosed = isHelmetInsideBoxAndBoxIsClosed,
    licencePlate = licencePlate
)

/** The map's model of a platform zone. */
internal fun com.aldenor.shell.model.GeoZone.toAppZone() = GeoZone(
    id = id,
    zoneType = ZoneType.valueOf(zoneType.name),
    parentId = parentId,
    parkingMode = ParkingMode.valueOf(parkingMode.name),
    zoneConstraints = zoneConstraints?.map { ZoneConstraint.valueOf(it.name) },
    zoneGeometry = when (val geometry = zoneGeometry) {
        is com.aldenor.shell.model.Polygon -> Polygon(geometry.coordinates.map { ring -> ring.map { LatLng(it.latitude, it.longitude) } })
        is com.aldenor.shell.model.Point -> Point(LatLng(geometry.coordinate.latitude, geometry.coordinate.longitude))
    },
    name = name,
    capacities = capacities.mapNotNull { (type, capacity) ->
        Vehicle.Type.fromRawValue(type.toRawValue())?.let { it to ZoneCapacity(capacity.availableVehicles, capacity.maxCapacity) }
    }.toMap(),
    speedLimit = speedLimit
)
