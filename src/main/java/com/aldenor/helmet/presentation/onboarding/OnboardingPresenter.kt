/*
 * Drives the helmet unlock screen as a bindable view model. The launch origin arrives through the
 * unlockEvents relay and sets state unless a restored state already exists; applyState turns that
 * state into the title, subtitle, animation and welcome flag. While resumed, the presenter also
 * follows the vehicle of the current unpaused single ride so that analytics calls can include it.
 * unlock runs the helmet use case off the main thread and, after a success that started from
 * WELCOME, moves the screen to ONBOARDING.
 */
package com.aldenor.helmet.presentation.onboarding

import android.os.Bundle
import androidx.databinding.Bindable
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.app.model.HelmetUnlockOrigin
import com.aldenor.app.model.HelmetUnlockOrigin.ONBOARDING
import com.aldenor.app.model.HelmetUnlockOrigin.WELCOME
import helmet.onboarding.HelmetUseCase
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.logging.Logger
import navigation.NavigationEvent
import app.resources.ids.AnimationResources
import app.rental.RideService
import app.result.observeOnMain
import app.result.subscribeOnIo
import app.resources.ResourceIds
import app.helmetdata.HelmetSession
import app.ui.ErrorViewModel
import app.vehiclemap.VehicleRepository

internal class OnboardingPresenter(
    private val helmetUseCase: HelmetUseCase,
    private val rideUseCase: RideService,
    private val vehiclesContract: VehicleRepository,
    private val resourceProvider: ResourceProvider,
    private val helmetTracker: HelmetSession,
    private val tierIdlingResourceManager: IdlingResourceManager
) : ErrorViewModel(resourceProvider) {

    /**
     * Vehicle of the current unpaused single ride, filled by the ride-state stream in
     * onViewResumed. It stays null until that lookup resolves, and tracker calls pass it on as it
     * is.
     */
    private var vehicle: Vehicle? = null

    interface UnlockEventSource {
        fun getEvents(): Relay<HelmetUnlockOrigin>
    }

    private class UnlockEventRelay : UnlockEventSource {
        private val subject = PublishRelay.create<HelmetUnlockOrigin>()
        override fun getEvents() = subject
    }

    val unlockEvents: UnlockEventSource = UnlockEventRelay()

    @get:Bindable
    var state: HelmetUnlockOrigin? by createBindableProperty(null, BR.state)
    @get:Bindable
    var isLoading by createBindableProperty(false, BR.loading)
    @get:Bindable
    var title by createBindableProperty("", BR.title)
    @get:Bindable
    var subTitle by createBindableProperty("", BR.subTitle)
    @get:Bindable
    var animationId by createBindableProperty(-1, BR.animationId)
    @get:Bindable
    var isWelcomeScreen by createBindableProperty(false, BR.welcomeScreen)

    /**
     * isLoading is set on subscribe and cleared in doFinally, which runs after success, error or
     * disposal. So the loading flag and the idling resource are released even when the
     * subscription is disposed on pause.
     */
    fun unlock() = helmetUseCase
        .unlock()
        .doOnSubscribe { isLoading = true }
        .doFinally { finishUnlock() }
        .subscribeOnIo()
        .observeOnMain()
        .subscribe({
            onUnlockComplete()
        }, {
            if (state == WELCOME) {
                helmetTracker.trackOnboardingUnlockError(vehicle)
            } else {
                helmetTracker.trackUnlockError(vehicle)
            }
            showErrorMessage(ResourceIds.unlockErrorMessage)
            Logger.d("UNLOCK ERROR: ${it.message} cause: ${it.cause}")
        }).disposeOnPause()

    private fun finishUnlock() {
        isLoading = false
        tierIdlingResourceManager.onIdle(IdleType.HelmetUnlocked)
    }

    private fun onUnlockComplete() {
        // A successful unlock from the welcome screen moves the screen forward: state becomes
        // ONBOARDING and the bindings are refreshed. Any other origin only records the unlock.
        if (state == WELCOME) {
            state = ONBOARDING
            applyState(state)
            helmetTracker.trackOnboardingUnlock(vehicle)
        } else {
            helmetTracker.trackUnlock(vehicle)
        }
        showErrorMessage(ResourceIds.unlockSuccessMessage)
    }

    /**
     * Any state other than ONBOARDING, including null and WELCOME, shows the welcome content.
     */
    private fun applyState(state: HelmetUnlockOrigin?) {
        if (state == ONBOARDING) {
            title = resourceProvider.getString(ResourceIds.onboardingTitle)
            subTitle = resourceProvider.getString(ResourceIds.onboardingSubTitle)
            animationId = AnimationResources.onboarding
            isWelcomeScreen = false
        } else {
            title = resourceProvider.getString(ResourceIds.welcomeTitle)
            subTitle = resourceProvider.getString(ResourceIds.welcomeSubTitle)
            animationId = AnimationResources.welcome
            isWelcomeScreen = true
        }
    }

    fun onBackRequested() {
        if (state == WELCOME) {
            helmetTracker.trackOnboardingBack(vehicle)
        }
        sendNavigationEvent(NavigationEvent.Back)
    }

    fun restoreState(savedInstanceState: Bundle) {
        // A missing entry, or one that is not a HelmetUnlockOrigin, yields null through the safe
        // cast, which leaves the next unlock event free to fill it.
        state = savedInstanceState.getSerializable("state") as? HelmetUnlockOrigin
    }

    fun saveState(outState: Bundle) {
        outState.putSerializable("state", state)
    }

    override fun onViewResumed() {
        super.onViewResumed()

        unlockEvents.getEvents().subscribe({
            // A restored state wins over the incoming origin, so a recreated screen stays on
            // ONBOARDING even when the intent still says WELCOME. applyState runs in either case
            // to refill the bindings.
            if (state == null) {
                state = it
            }
            applyState(state)
        }, {
            Logger.d("Failed to process helmet unlock event. $it")
        })
            .disposeOnPause()

        // Only unpaused SingleRide states pass the filter, which makes the unchecked cast in map
        // hold. Each vehicle code is then looked up, and an empty Maybe leaves vehicle unchanged.
        rideUseCase.observeRideState()
            .filter {
                (it as? RideState.GallaRo.SingleRide)
                    ?.let { gallaRo -> !gallaRo.isPaused }
                    ?: false
            }
            .map {
                (it as RideState.GallaRo.SingleRide).rideDetails.vehicleCode
            }
            .flatMapMaybe { vehicleCode ->
                vehiclesContract.getVehicle(vehicleCode)
            }
            .subscribeOnIo()
            .observeOnMain()
            .subscribe(
                { vehicle = it },
                { Logger.d("Failed to process ride state. $it") }
            ).disposeOnPause()
    }
}
