/*
 * Moves the map camera to follow the user's location while a "locate me" flag is on. Map
 * interactions, route starts and similar events turn the flag off. Each change to locateMeState
 * disposes the current follow subscription and, when true, builds a new one that combines location
 * with the vehicle card height and pushes positions to cameraPositions. Subscriptions are set up
 * in onViewResumed and bound to the pause lifecycle, but following starts only after OnMapReady
 * arrives. Recenter events and ride stops both request locate me again.
 */
package quaravan

import app.analytics.RideAnalyticsTracker
import featureflags.FeatureFlagUseCase
import com.aldenor.app.BR
import app.featureflags2.Map3dFeature
import app.featureflags2.RadarV2RetentionFeature
import app.intercom.IntercomHelper
import app.location.UserLocationRepository
import app.map.MapInteractionRepository
import app.measure.HeightProvider
import app.navigation.HowToStep
import app.radar.RadarFetcher
import app.rental.RideService
import app.resources2.createBindableProperty
import app.rx.applySchedulers
import app.rx.subscribeSafely
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.TorvoZaRouteEvents
import com.aldenor.shell.model.TierMapCameraPosition
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import parkingzone.MapEvent
import parkingzone.MapStateSource
import timber.log.Timber

class MapCameraPresenter(
    private val locationUseCase: UserLocationRepository,
    private val usageTracker: RideAnalyticsTracker,
    private val mapInteractionRepository: MapInteractionRepository,
    private val torvoZaRouteNavigationUseCase: HowToStep,
    private val vehicleCardHeightContract: HeightProvider,
    private val intercomHelper: IntercomHelper,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val cameraStateContract: MapStateSource,
    private val radarContract: RadarFetcher,
    private val rideUseCase: RideService
) : BaseViewModel() {
    /**
     * Exposes a relay whose emissions ask the presenter to recenter on the user.
     */
    interface RecenterSource {
        fun getRecenterEvents(): Relay<Unit>
    }

    /**
     * cameraPositions is the output read by the map view, and locateMeState is the input switch
     * for following the user.
     */
    interface CameraState {
        val cameraPositions: Relay<TierMapCameraPosition>
        val locateMeState: Relay<Boolean>
    }

    class RecenterRelay : RecenterSource {
        private val cameraRelay = PublishRelay.create<Unit>()

        override fun getRecenterEvents(): Relay<Unit> = cameraRelay
    }

    class CameraStateHolder : CameraState {
        override val cameraPositions: Relay<TierMapCameraPosition> = PublishRelay.create()

        /**
         * Starts at true, so the first subscriber in observeAutoLocate begins following at once,
         * and later subscribers get the latest value.
         */
        override val locateMeState: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    }

    val recenterRelay: RecenterSource = RecenterRelay()

    val cameraStateHolder: CameraState = CameraStateHolder()

    /**
     * These bindable properties notify data binding through their BR ids whenever they change.
     */
    var isAutoLocateMeActive by createBindableProperty(false, BR.autoLocateMeActive)

    var isPitchEnabled by createBindableProperty(false, BR.pitchEnabled)

    var isPitchVisible by createBindableProperty(false, BR.pitchVisible)

    /**
     * Kept outside disposeOnPause so each locateMeState change can replace it and onViewPaused can
     * dispose it.
     */
    private var cameraSubscription: Disposable? = null

    /**
     * Makes the first position after a subscription jump without animation. Later updates animate.
     * It is reset to false whenever a new follow subscription is created.
     */
    private var hasCentered = false

    /**
     * Emits once both sources have a value, then on any change. With pitch enabled the position
     * uses zoom 17 and pitch 30, otherwise zoom 15.5 and pitch 0, and the card height becomes the
     * vertical camera offset.
     */
    private fun createCameraSubscription() =
        Observables.combineLatest(
            locationUseCase.observeUserLocation(),
            vehicleCardHeightContract.height
        )
            .applySchedulers()
            .subscribeSafely { (location, heightDp) ->
                cameraStateHolder.cameraPositions.accept(
                    TierMapCameraPosition(
                        latitude = location.latitude,
                        longitude = location.longitude,
                        isAnimating = hasCentered,
                        zoom = if (isPitchEnabled) 17.0 else 15.5,
                        cameraOffsetY = heightDp,
                        pitch = if (isPitchEnabled) 30.0 else 0.0,
                    )
                )
                // Positions animate from here on, until observeAutoLocate resets this for a new
                // follow subscription.
                hasCentered = true
                // After each followed position the binding shows auto-locate as active.
                isAutoLocateMeActive = true
            }

    /**
     * Each OnMapReady event registers another subscription here, and each is disposed on pause.
     */
    private fun observeAutoLocate() {
        disposeOnPause(
            cameraStateHolder.locateMeState
                .applySchedulers()
                .subscribeSafely { autoLocateMeActive ->
                    isAutoLocateMeActive = autoLocateMeActive
                    // Disposing before the check means false stops following, and true never
                    // leaves two follow subscriptions running.
                    cameraSubscription?.dispose()
                    if (autoLocateMeActive) {
                        hasCentered = false
                        cameraSubscription = createCameraSubscription()
                    }
                }
        )
    }

    fun requestLocateMe() {
        cameraStateHolder.locateMeState.accept(true)
    }

    /**
     * Requests the opposite view from the current isPitchEnabled, e.g. with pitch off it asks for
     * zoom 17 and pitch 30. isPitchEnabled itself is not changed here; it is set only from
     * mapReady.
     */
    fun resetCamera() {
        usageTracker.track3dViewClicked()
        cameraStateHolder.cameraPositions.accept(
            TierMapCameraPosition(
                zoom = if (isPitchEnabled) 15.5 else 17.0,
                pitch = if (isPitchEnabled) 0.0 else 30.0
            )
        )
    }

    private fun sendRadarEvent() {
        usageTracker.trackMapViewOpened(
            intercomHelper.isIntercomEnabled(),
            radarContract.isRadarAvailable()
        )
    }

    /**
     * The follow subscription is not registered with disposeOnPause, so it must be disposed here
     * by hand.
     */
    override fun onViewPaused() {
        super.onViewPaused()
        cameraSubscription?.dispose()
    }

    override fun onViewResumed() {
        super.onViewResumed()

        // Read again on each resume, so a flag change takes effect on the next resume.
        isPitchVisible = featureFlagUseCase.isEnabled(Map3dFeature)

        // mapReady sets isPitchEnabled, which decides the zoom and pitch of later positions and
        // resets.
        disposeOnPause(
            cameraStateContract.mapReady()
                .observeOn(schedulerProvider.mainThreadScheduler())
                .subscribeSafely { isPitchEnabled = it }
        )
        disposeOnPause(
            mapInteractionRepository.observeEvents()
                .observeOn(schedulerProvider.mainThreadScheduler())
                .subscribeSafely { mapEvent ->
                    when (mapEvent) {
                        MapEvent.OnMapReady -> {
                            sendRadarEvent()
                            observeAutoLocate()
                        }
                        // Any user or navigation interaction with the map stops following the user
                        MapEvent.OpenAppFromDeeplink,
                        is MapEvent.VehicleSelection,
                        MapEvent.NavRouteDestinationSelectionStarted,
                        MapEvent.UserPanOnMap,
                        MapEvent.ParkingSpotShown,
                        MapEvent.SolteTecActive -> {
                            // Sending false makes observeAutoLocate dispose the follow
                            // subscription without creating a new one.
                            cameraStateHolder.locateMeState.accept(false)
                        }
                        else -> Unit
                    }
                }
        )

        disposeOnPause(
            torvoZaRouteNavigationUseCase.observeRouteEvents()
                .subscribeSafely { routeEvent ->
                    if (routeEvent == TorvoZaRouteEvents.STARTED) {
                        cameraStateHolder.locateMeState.accept(false)
                    }
                }
        )

        // Recenter events go through requestLocateMe, so they restart following just like an
        // explicit locate-me request.
        disposeOnPause(
            recenterRelay.getRecenterEvents().subscribeSafely {
                requestLocateMe()
            }
        )

        // Only RideStopState emissions turn following back on. An error is logged at debug level
        // and ends this subscription until the next resume.
        disposeOnPause(
            rideUseCase.observeDalriTec()
                .ofType(RideService.RideSessionState.RideStopState::class.java)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .subscribe(
                    { requestLocateMe() },
                    { Timber.d(it) }
                )
        )
    }
}
