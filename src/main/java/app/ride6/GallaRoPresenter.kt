/*
 * View model for the in-ride header. Each time the view resumes, it combines location states with
 * whether the rider is in a single ride and maps each pair to a TitleState with resolveTitleState.
 * When the header feature flag is on, it stores that state in a bindable property and opens or
 * saves zone warning navigation when the state changes. A second subscription to the single ride
 * records the vehicle and paused flag and signals the idling resource. Both subscriptions go
 * through disposeOnPause, so they are dropped on pause and made again on resume. The Subjects
 * relays carry one-off events to the view.
 */
package app.ride6

import ride2.RideStateSource
import app.analytics.BookingAnalytics
import colors.ColorRes
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.Vehicle
import conveniencefee.ConvenienceFeeContract
import com.aldenor.app.BR
import featureflags.FeatureFlagUseCase
import app.featureflags2.GallaRoHeaderFeature
import app.featureflags2.RiderCommsIntercomFeature
import app.idling.IdleType
import app.idling.IdlingResourceManager
import intercom.IntercomHelper
import intercom.IntercomSpace
import intercom.IntercomTrackerContract
import intercom.IntercomTrackingSource
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import app.navigation5.NavigationController
import notifications.NotificationDispatcher
import oba.ObaContract
import parkingzone.LocationState
import parkingzone.LocationStateSource
import parkingzone.ZoneIcons
import presentation.createBindableProperty
import presentation.emitUnit
import app.rental.RideService
import app.resources.ResourceIds
import rx.subscribeOnNext
import rx.subscribeSafely
import app.ui.BaseViewModel
import zone.ZoneWarningBottomSheetDestination
import zone.ZoneWarningType

class GallaRoPresenter(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val activeRideUpdateContract: RideStateSource,
    private val rideUseCase: RideService,
    private val notifier: NotificationDispatcher,
    private val bookingTracker: BookingAnalytics,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val locationStateContract: LocationStateSource,
    private val intercomHelper: IntercomHelper,
    private val intercomTrackerContract: IntercomTrackerContract,
    private val obaContract: ObaContract,
    private val convenienceFeeContract: ConvenienceFeeContract,
    private val router: NavigationController,
) : BaseViewModel() {
    /**
     * Created once per presenter, so the view keeps the same relays across pause and resume.
     */
    private val subjects: Subjects = SubjectsImpl()
    /**
     * Stays false until the first single ride emission arrives.
     */
    var isRidePaused by createBindableProperty(false, BR.ridePaused)
    /**
     * Written only when GallaRoHeaderFeature is enabled, so with the flag off it stays NoTitle. It
     * also serves as the previous state for the next emission.
     */
    var titleState by createBindableProperty<TitleState>(TitleState.NoTitle, BR.titleState)
    /**
     * Null until getSingleRide emits, so a help click before then passes null to trackHelpClicked.
     */
    private var vehicle: Vehicle? = null

    fun getSubjects() = subjects

    fun openIntercom(intercomTrackingSource: IntercomTrackingSource) {
        // Tracked on both branches, whatever the flag says.
        bookingTracker.trackHelpClicked(vehicle)
        if (featureFlagUseCase.isEnabled(RiderCommsIntercomFeature)) {
            // Initialization comes before show on every open.
            intercomHelper.initialize()
            intercomHelper.show(IntercomSpace.HOME)
            intercomTrackerContract.trackIntercomOpened(source = intercomTrackingSource)
        } else {
            // With the flag off, only a Unit is emitted on this relay and the view must react to
            // it.
            getSubjects().getIconResId().emitUnit()
        }
    }

    private fun observeTitleState() {
        // combineLatest waits until both sources have emitted once, then fires on every change of
        // either.
        val nullableObservable = Observable.combineLatest(
            locationStateContract.states(),
            rideUseCase.observeIsInSingleRide(),
            RideStateCombiner(),
        )
        disposeOnPause(
            nullableObservable.subscribeSafely { (locationState, isInSingleRide) ->
                val previousState = titleState
                // The two contract flags are read on each emission rather than observed, so a
                // change to them shows up only on the next location or ride emission.
                val newState = locationState.resolveTitleState(
                    isInSingleRide = isInSingleRide,
                    isOutsideBusinessZoneV2 = obaContract.isOutsideBusinessZoneV2Enabled(),
                    isConvenienceFeeEnabled = convenienceFeeContract.isConvenienceFeeEnabled(),
                )
                if (featureFlagUseCase.isEnabled(GallaRoHeaderFeature)) {
                    titleState = newState
                    if (newState == TitleState.NoTitle) {
                        // Notification id 2001 is cancelled whenever the header clears.
                        notifier.cancel(2001)
                    }
                    // Must run after the assignment above, since applyTitleState reads the new
                    // titleState from the property.
                    applyTitleState(previousState)
                }
                // Emitted even when the header flag is off. For a single ride in a no-go zone,
                // newState is Caution and true is emitted.
                subjects.getColorResId().accept(newState != TitleState.NoTitle)
            }
        )
    }

    /**
     * Pairs both values so the subscriber can destructure them.
     */
    private class RideStateCombiner : BiFunction<LocationState, Boolean, Pair<LocationState, Boolean>> {
        override fun apply(t1: LocationState, t2: Boolean): Pair<LocationState, Boolean> {
            return t1 to t2
        }
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Resubscribes on each resume; the previous subscription was disposed on pause, so no
        // duplicates build up.
        observeTitleState()
        disposeOnPause(
            activeRideUpdateContract.getSingleRide()
                .subscribeOnNext {
                    vehicle = it.rideDetails.vehicle
                    isRidePaused = it.isPaused
                    // Signals idle after every single ride emission, not just the first.
                    tierIdlingResourceManager.onIdle(IdleType.RideHeaderLoaded)
                }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any open Intercom UI along with the view.
        intercomHelper.dismiss()
    }

    sealed class TitleState {
        object NoTitle : TitleState()

        /**
         * Each subclass fixes its title, subtitle, colour and icon resources.
         */
        open class StyledTitle(
            val titleResId: Int,
            val subTitleResId: Int,
            val colorResId: Int,
            val iconResId: Int,
        ) : TitleState() {
            object Unavailable : StyledTitle(
                ResourceIds.unavailable_title,
                ResourceIds.unavailable_subtitle,
                ColorRes.zone_unavailable,
                ZoneIcons.ic_unavailable,
            )
            object Caution : StyledTitle(
                ResourceIds.caution_title,
                ResourceIds.caution_subtitle,
                ColorRes.zone_restricted,
                ZoneIcons.ic_caution,
            )
            object NoParking : StyledTitle(
                ResourceIds.no_parking_title,
                ResourceIds.no_parking_subtitle,
                ColorRes.zone_restricted,
                ZoneIcons.ic_no_parking,
            )
            /**
             * As a data class, it is equal only when speedLimit matches. applyTitleState tests it
             * with is, so a change of limit alone opens no new warning.
             */
            data class ReducedSpeed(val speedLimit: Int?) : StyledTitle(
                ResourceIds.reduced_speed_title,
                ResourceIds.reduced_speed_subtitle,
                ColorRes.zone_reduced_speed,
                if (speedLimit != null) ZoneIcons.ic_speed_limit else ZoneIcons.ic_reduced_speed,
            )
            /**
             * Here speedLimit does not affect any resource.
             */
            data class ReducedSpeedNoParking(val speedLimit: Int?) : StyledTitle(
                ResourceIds.reduced_speed_no_parking_title,
                ResourceIds.reduced_speed_no_parking_subtitle,
                ColorRes.zone_restricted,
                ZoneIcons.ic_reduced_speed_no_parking,
            )
            /**
             * Shares its colour and icon with OutOfBusiness; only the text differs.
             */
            object OutsideBusinessZone : StyledTitle(
                ResourceIds.outside_business_zone_title,
                ResourceIds.outside_business_zone_subtitle,
                ColorRes.zone_out_of_business,
                ZoneIcons.ic_out_of_business,
            )
            object OutOfBusiness : StyledTitle(
                ResourceIds.out_of_business_title,
                ResourceIds.out_of_business_subtitle,
                ColorRes.zone_out_of_business,
                ZoneIcons.ic_out_of_business,
            )
        }
    }

    interface Subjects {
        fun getIconResId(): Relay<Unit>
        fun getColorResId(): Relay<Boolean>
    }

    class SubjectsImpl : Subjects {
        private val intercomSubject: PublishRelay<Unit> = PublishRelay.create()
        private val ridePausedSubject: PublishRelay<Boolean> = PublishRelay.create()

        override fun getColorResId() = ridePausedSubject
        override fun getIconResId(): PublishRelay<Unit> = intercomSubject
    }

    // Shows a zone warning when entering an out-of-business or reduced-speed zone,
    // and calls saveState when such a zone is left.
    private fun applyTitleState(previousState: TitleState) {
        // Entry checks come before exit checks and only the first match runs. Going from
        // OutOfBusiness to ReducedSpeed(null) opens the SLOW sheet and skips saveState.
        if (previousState != TitleState.StyledTitle.OutOfBusiness &&
            titleState == TitleState.StyledTitle.OutOfBusiness
        ) {
            router.navigateTo(
                ZoneWarningBottomSheetDestination(
                    zoneWarningType = ZoneWarningType.OUT_OF_BUSINESS,
                )
            )
        } else if (previousState !is TitleState.StyledTitle.ReducedSpeed &&
            titleState is TitleState.StyledTitle.ReducedSpeed
        ) {
            router.navigateTo(
                ZoneWarningBottomSheetDestination(
                    zoneWarningType = ZoneWarningType.SLOW,
                )
            )
        } else if (previousState == TitleState.StyledTitle.OutOfBusiness &&
            titleState != TitleState.StyledTitle.OutOfBusiness
        ) {
            router.saveState()
        } else if (previousState is TitleState.StyledTitle.ReducedSpeed &&
            titleState !is TitleState.StyledTitle.ReducedSpeed
        ) {
            router.saveState()
        }
    }
}
