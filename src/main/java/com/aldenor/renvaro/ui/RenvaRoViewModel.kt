/*
 * Loads a city's pickup and drop-off configuration from a use case stream and turns it into
 * localized ride and drop-off info for the screen, alongside handling view events that change
 * state or navigate. Construction subscribes at once, and each emission is observed on the main
 * thread scheduler, merged into state through updateState, and then reported to the idling
 * manager. Stream errors clear the loading flag and set a network or generic error event. The
 * subscription is added to disposables.
 */
package com.aldenor.renvaro.ui

import banner.DropOffInfo
import banner.RideInfo
import app.renvaro.banner.RenvaRoState
import com.aldenor.renvaro.ui.RenvaRoErrorEvent.Generic
import com.aldenor.renvaro.ui.RenvaRoErrorEvent.Network
import com.aldenor.renvaro.ui.RenvaRoViewEvent.ClearNavigation
import com.aldenor.renvaro.ui.RenvaRoViewEvent.NavigateToProfile
import com.aldenor.renvaro.ui.RenvaRoViewEvent.Reload
import com.aldenor.renvaro.ui.RenvaRoViewEvent.Reset
import com.aldenor.renvaro.ui.RenvaRoViewEvent.Retry
import com.aldenor.renvaro.ui.RenvaRoViewEvent.ShowEmpty
import com.aldenor.shell.model.RenvaRoCityConfig
import com.aldenor.shell.model.areDropOffAndPickupEnabled
import com.aldenor.shell.model.isDropoffOnly
import com.aldenor.shell.model.isPickupOnly
import app.destination.Destination.ProfileDestination
import app.destination.NavigationEvent
import app.idling.IdleType.RenvaRoLoaded
import app.idling.IdlingResourceManager
import app.resources2.ResourceProvider
import localization.formatIncentives
import app.navigation5.NavigationController
import app.option.Option
import app.resources.ResourceIds
import app.result.isNetworkError
import app.schedulers.SchedulerProvider
import usecase.RiderReBalanceUseCase
import app.ui.snackbar.BaseUdfViewModel

class RenvaRoViewModel(
    private val resourceProvider: ResourceProvider,
    private val buttonColors: RiderReBalanceUseCase,
    private val idlingResourceManager: IdlingResourceManager,
    private val schedulerProvider: SchedulerProvider,
    private val navigationController: NavigationController
) :
    BaseUdfViewModel<RenvaRoViewEvent, RenvaRoState>(
        RenvaRoState()
    ) {
    override val screenName = "RenvaRoViewModel"

    init {
        // Loading starts at construction, so the first state the screen sees is the default
        // RenvaRoState, followed by loading = true from doOnSubscribe.
        loadConfig()
    }

    override fun handleViewEvent(event: RenvaRoViewEvent) {
        when (event) {
            ShowEmpty -> updateState { it.copy(event = RenvaRoEvent.Empty) }

            NavigateToProfile -> navigationController.navigateTo(NavigationEvent(ProfileDestination))

            Retry -> retry()
            ClearNavigation -> clearNavigation()
            Reset -> resetError()
            // Reload subscribes to the config stream again and then clears any error event in the
            // same call.
            Reload -> {
                loadConfig()
                resetError()
            }
        }
    }

    private fun resetError() {
        updateState { it.copy(errorEvent = null) }
    }

    private fun clearNavigation() {
        updateState { it.copy(event = null) }
    }

    /**
     * Moves currentPage forward only while it is below 1; for example, 0 becomes 1, and a retry at
     * page 1 or above sets the Empty event instead.
     */
    private fun retry() {
        updateState {
            if (it.currentPage < 1) {
                it.copy(currentPage = it.currentPage + 1)
            } else {
                it.copy(event = RenvaRoEvent.Empty)
            }
        }
    }

    private fun loadConfig() {
        // doOnSubscribe sets loading before any emission arrives; a successful emission applies
        // the config and then calls onIdle, while an error only updates state and does not call
        // onIdle.
        buttonColors.observeConfig()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .doOnSubscribe { updateState { it.copy(loading = true) } }
            .subscribe(
                { config -> applyConfig(config); idlingResourceManager.onIdle(RenvaRoLoaded) },
                { error ->
                    updateState {
                        it.copy(
                            loading = false,
                            errorEvent = if (error.isNetworkError) Network else Generic
                        )
                    }
                })
            .also { disposables.add(it) }
    }

    private fun applyConfig(config: Option<RenvaRoCityConfig>) {
        updateState { state ->
            val cityConfig = config.toNullable() ?: state.renvaRoCityConfig
            val pickupText = cityConfig?.pickupRules?.incentives.formatIncentives(resourceProvider)
            val dropOffText = cityConfig?.dropOffRules?.incentives.formatIncentives(resourceProvider)
            // Missing rules fall back to a minimum distance of 0, which is still passed into the
            // distance string.
            val pickupMin = cityConfig?.pickupRules?.minDistance ?: 0
            val dropOffMin = cityConfig?.dropOffRules?.minDistance ?: 0

            // Checks run in order, with pickup-only first; a null config is passed to these
            // helpers as well, and if no check matches, features becomes null.
            val features = when {
                cityConfig.isPickupOnly() -> RenvaRoFeatures.PickupOnly(
                    rideInfoOf(pickupText, pickupMin)
                )
                cityConfig.isDropoffOnly() -> RenvaRoFeatures.DropOffOnly(
                    dropOffInfoOf(dropOffText, dropOffMin)
                )
                cityConfig.areDropOffAndPickupEnabled() -> RenvaRoFeatures.Both(
                    rideInfo = rideInfoOf(pickupText, pickupMin),
                    dropOffInfo = dropOffInfoOf(dropOffText, dropOffMin)
                )
                else -> null
            }

            // loading is cleared here, so it only turns off once a config has been applied or an
            // error has arrived.
            state.copy(
                loading = false,
                renvaRoCityConfig = cityConfig,
                features = features
            )
        }
    }

    /**
     * Builds a title plus three detail lines; a null incentive text is formatted as an empty
     * string instead of being skipped.
     */
    private fun rideInfoOf(incentiveText: String?, minDistance: Int) = RideInfo(
        title = resourceProvider.getStringWithArgs(
            /* resourceId = */ ResourceIds.pickup_only_title,
            /* formatArgs = */ incentiveText.orEmpty()
        ),
        details = listOf(
            resourceProvider.getStringWithArgs(
                /* resourceId = */ ResourceIds.pickup_only_incentive_detail,
                /* formatArgs = */ incentiveText.orEmpty()
            ),
            resourceProvider.getStringWithArgs(
                /* resourceId = */ ResourceIds.pickup_only_distance_detail,
                /* formatArgs = */ minDistance
            ),
            resourceProvider.getString(
                /* resourceId = */ ResourceIds.pickup_only_footer
            )
        )
    )

    /**
     * Same shape as rideInfoOf, but with four detail lines, the second of which is a fixed string
     * with no format arguments.
     */
    private fun dropOffInfoOf(incentiveText: String?, minDistance: Int) = DropOffInfo(
        title = resourceProvider.getStringWithArgs(
            /* resourceId = */ ResourceIds.drop_off_title,
            /* formatArgs = */ incentiveText.orEmpty()
        ),
        details = listOf(
            resourceProvider.getStringWithArgs(
                /* resourceId = */ ResourceIds.drop_off_incentive_detail,
                /* formatArgs = */ incentiveText.orEmpty()
            ),
            resourceProvider.getString(
                /* resourceId = */ ResourceIds.drop_off_anytime_detail
            ),
            resourceProvider.getStringWithArgs(
                /* resourceId = */ ResourceIds.drop_off_distance_detail,
                /* formatArgs = */ minDistance
            ),
            resourceProvider.getString(
                /* resourceId = */ ResourceIds.drop_off_footer
            )
        )
    )
}
