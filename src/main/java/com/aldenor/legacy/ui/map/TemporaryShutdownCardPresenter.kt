/*
 * Drives a map card that tells the rider the service is paused and lets them turn a "we are back"
 * notification on or off. While the view is resumed, it combines three inputs: the shutdown UI
 * state stream, a local card-suppression flag, and the ride service's DalriTec-active stream. Each
 * combined emission recomputes visibility, texts, image and toggle, publishes the visibility on a
 * relay, and signals the idling manager. When the user changes the toggle, the use case enables or
 * disables the notification; a failure puts the toggle back without calling the use case again.
 * Subscriptions are handed to disposeOnPause, so updates flow only between resume and pause.
 */
package com.aldenor.legacy.ui.map

import app.analytics.RideAnalyticsTracker
import app.booking.BookingType
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import app.resources2.ResourceProvider
import common.createBindableProperty
import common.emitUnit
import com.aldenor.app.BR
import core.ShutdownImages
import app.featureflags2.ZoneWeAreBackSoonMessageFeature
import featureflags.FeatureFlagUseCase
import app.idling.IdleType
import app.idling.IdlingResourceManager
import io.reactivex.Completable
import io.reactivex.rxkotlin.Observables
import logging.Logger
import app.rental.RideService
import app.resources.ResourceIds
import app.ride.ShutdownUseCase
import rx.applyCompletable
import rx.applyObservable
import app.ui.BaseViewModel

class TemporaryShutdownCardPresenter(
    private val temporaryShutdownUseCase: ShutdownUseCase,
    private val rideUseCase: RideService,
    private val resourceProvider: ResourceProvider,
    private val usageTracker: RideAnalyticsTracker,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val featureFlagUseCase: FeatureFlagUseCase
) : BaseViewModel() {
    /**
     * A Boolean relay that hides the card while true, whatever the shutdown state; it is one of
     * the three inputs combined in onViewResumed.
     */
    interface StateSource {
        fun getState(): Relay<Boolean>
    }

    private class DefaultStateSource : StateSource {
        /**
         * Seeded with false so combineLatest gets a value at once; without a seed no combined
         * emission would happen until someone wrote to it.
         */
        private val stateRelay = BehaviorRelay.createDefault<Boolean>(false)

        override fun getState(): Relay<Boolean> {
            return this.stateRelay
        }
    }

    interface ShutdownEvents {
        fun getShutdownEvent(): Relay<Unit>

        fun getShutdownStateRelay(): Relay<Boolean>
    }

    private class ShutdownEventRelays : ShutdownEvents {
        /**
         * Has no seed, so subscribers get nothing until the first processWeAreBackUi run, then the
         * latest visibility.
         */
        private val stateRelay = BehaviorRelay.create<Boolean>()
        /**
         * Only subscribers attached at the moment of a click receive the event; nothing is
         * replayed later.
         */
        private val eventRelay = PublishRelay.create<Unit>()

        override fun getShutdownEvent(): Relay<Unit> {
            return this.eventRelay
        }

        override fun getShutdownStateRelay(): Relay<Boolean> {
            return this.stateRelay
        }
    }

    val cardState: StateSource = DefaultStateSource()
    val shutdownEvents: ShutdownEvents = ShutdownEventRelays()
    var cardVisible: Boolean by createBindableProperty(false, BR.cardVisible)
    var subscriptionToggleVisible: Boolean by
        createBindableProperty(false, BR.subscriptionToggleVisible)
    /**
     * The callback gets the new value and calls applyTemporaryShutdown only when
     * suppressToggleListener is false, so only changes not made through updateToggleSilently reach
     * the use case.
     */
    var subscriptionToggleValue: Boolean by createBindableProperty(false, BR.subscriptionToggleValue) {
        if (!suppressToggleListener) {
            applyTemporaryShutdown(it)
        }
    }
    var description: String by createBindableProperty("", BR.description)
    /**
     * The initial title is read from resources once, at construction, and later overwritten by
     * processWeAreBackUi.
     */
    var shutdownTitle: String by createBindableProperty(
        resourceProvider.getString(
            DEFAULT_DESCRIPTION_RES
        ), BR.shutdownTitle
    )
    var shutdownImage: Int by createBindableProperty(DEFAULT_IMAGE_RES, BR.shutdownImage)
    var btnDownloadDott: Boolean by createBindableProperty(false, BR.btnDownloadDott)

    // Set while the toggle value is changed programmatically, so the change listener does not react.
    private var suppressToggleListener = false
    fun onDownloadDottClicked() {
        usageTracker.trackDownloadDottClicked()
        emitUnit(shutdownEvents.getShutdownEvent())
    }

    /**
     * Tracking runs before the request completes, so the enable or disable is recorded even if the
     * call later fails.
     */
    private fun applyTemporaryShutdown(enabled: Boolean) {
        val completable: Completable
        if (enabled) {
            completable = temporaryShutdownUseCase.enableServicePausedNotification()
            usageTracker.trackServicePausedNotificationEnabled()
        } else {
            completable = temporaryShutdownUseCase.disableServicePausedNotification()
            usageTracker.trackServicePausedNotificationDisabled()
        }
        // Success needs no handling because the toggle already shows the new value; on error the
        // toggle is reverted silently to !enabled and an error message is sent to the snackbar
        // relay.
        val disposable = applyCompletable(completable)
            .subscribe({}, {
                throwable: Throwable ->
                run {
                    Logger.d(throwable)
                    this@TemporaryShutdownCardPresenter.updateToggleSilently(!enabled)
                    this@TemporaryShutdownCardPresenter.showErrorSnackBarRelay.accept(
                        this@TemporaryShutdownCardPresenter.resourceProvider
                            .getString(ResourceIds.shutdownNotificationError) to false
                    )
                }
            })
        disposeOnPause(disposable)
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // combineLatest emits only after all three sources have emitted once, then on every
        // change; first, second and third map to uiState, suppression and DalriTec active.
        val disposable = applyObservable(
            Observables.combineLatest(
                this.temporaryShutdownUseCase.getWeAreBackUiStream().toObservable(),
                this.cardState.getState(),
                this.rideUseCase.observeDalriTecActive()
            )
        ).subscribe { processWeAreBackUi(it.first, it.second, it.third) }
        disposeOnPause(disposable)
    }

    /**
     * The flag brackets the assignment so the property callback sees it set and skips
     * applyTemporaryShutdown, then normal user handling resumes.
     */
    private fun updateToggleSilently(enabled: Boolean) {
        this.suppressToggleListener = true
        subscriptionToggleValue = enabled
        this.suppressToggleListener = false
    }

    fun isFeatureDisabled(): Boolean {
        return !featureFlagUseCase.isEnabled(ZoneWeAreBackSoonMessageFeature)
    }

    /**
     * HiddenState still counts as showable here. The when has no else branch, so adding a new
     * state makes this fail to compile until it is handled.
     */
    private fun ShutdownUseCase.WeAreBackUiState.shouldShowCard(): Boolean {
        return when (this) {
            ShutdownUseCase.WeAreBackUiState.NothingToShow -> false
            ShutdownUseCase.WeAreBackUiState.HiddenState,
            is ShutdownUseCase.WeAreBackUiState.WeAreBackSoon,
            is ShutdownUseCase.WeAreBackUiState.SubscriptionEnabled -> true
        }
    }

    private fun processWeAreBackUi(
        uiState: ShutdownUseCase.WeAreBackUiState,
        isCardSuppressed: Boolean,
        isDalriTecActive: Boolean
    ) {
        // For example, SubscriptionEnabled with suppression false but DalriTec active gives false,
        // so the card hides and the relay receives false.
        val isVisible = uiState.shouldShowCard() && !isCardSuppressed && !isDalriTecActive
        shutdownEvents.getShutdownStateRelay().accept(isVisible)
        // When hidden, the texts, image and toggle keep their previous values; only cardVisible,
        // the idle signal and the download button are updated.
        if (isVisible) {
            if (uiState is ShutdownUseCase.WeAreBackUiState.SubscriptionEnabled) {
                updateToggleSilently(uiState.isWeAreBackSubscribed)
                description = resourceProvider.getString(ACTIVE_DESCRIPTION_RES)
                subscriptionToggleVisible = true
            } else {
                // A disabled feature flag selects the alternative description; otherwise the
                // standard shutdown description is used.
                val disabledString = when {
                    isFeatureDisabled() -> UNAVAILABLE_DESCRIPTION_RES
                    else -> TEMPORARY_SHUTDOWN_TITLE_RES
                }
                description = resourceProvider.getString(disabledString)
                subscriptionToggleVisible = false
            }
            if (uiState is ShutdownUseCase.WeAreBackUiState.WeAreBackSoon) {
                val hours = uiState.duration.standardHours
                // standardHours truncates, so 90 minutes gives 1 and 5 hours gives 5; values of 0
                // or 1 both format as 1, so the title never shows less than one hour.
                val hoursFormat = if (hours > 1) {
                    resourceProvider.getStringWithArgs(HOURS_FORMAT_RES, hours)
                } else {
                    resourceProvider.getStringWithArgs(HOURS_FORMAT_RES, 1)
                }
                shutdownTitle = hoursFormat
                usageTracker.trackServicePausedViewed(
                    bookingType = BookingType.Scheduled,
                    wakeDateTime = uiState.wakeupStartTime
                )
            } else {
                // States other than WeAreBackSoon get a fixed title, chosen by the feature flag in
                // the same way as the description.
                val disabledString = when {
                    isFeatureDisabled() -> BLOCKED_DESCRIPTION_RES
                    else -> DEFAULT_DESCRIPTION_RES
                }
                shutdownTitle = resourceProvider.getString(disabledString)
                usageTracker.trackServicePausedViewed(bookingType = BookingType.Temporary)
            }
            shutdownImage =
                if (isFeatureDisabled()) {
                    SHUTDOWN_IMAGE_RES
                } else {
                    DEFAULT_IMAGE_RES
                }
        }
        cardVisible = isVisible
        // Sent after every emission, visible or not, so waiting code can proceed once the first
        // state has been applied.
        tierIdlingResourceManager.onIdle(IdleType.TemporaryShutdownLoaded)
        // The download button follows the feature flag alone and is set even when the card is
        // hidden.
        btnDownloadDott = isFeatureDisabled()
    }

    companion object {
        private val TEMPORARY_SHUTDOWN_TITLE_RES = ResourceIds.shutdownDescription
        private val ACTIVE_DESCRIPTION_RES = ResourceIds.shutdownSubscribedDescription
        private val UNAVAILABLE_DESCRIPTION_RES = ResourceIds.shutdownAlternativeDescription
        private val HOURS_FORMAT_RES = ResourceIds.shutdownHoursTitle
        private val DEFAULT_DESCRIPTION_RES = ResourceIds.shutdownTitle
        private val BLOCKED_DESCRIPTION_RES = ResourceIds.shutdownAlternativeTitle
        private val SHUTDOWN_IMAGE_RES = ShutdownImages.alternativeImage
        private val DEFAULT_IMAGE_RES = ShutdownImages.defaultImage
    }
}
