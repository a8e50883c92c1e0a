/*
 * View model of the onboarding flow. refresh asks the use case for the next route. It either
 * publishes that route on a state flow the nav host observes or, for NONE, reports the onboarding
 * dismissed. From creation on, it also follows the selected vehicle's details to show or hide the
 * vehicle card.
 */
package com.aldenor.onboarding.ui

import app.logging.Logger
import app.onboarding.model.OnboardingRoute
import app.onboarding.model.OnboardingState
import app.onboarding.usecase.GetOnboardingStateUseCase
import app.onboarding.usecase.VehicleDetailsFlowSource
import app.onboarding.usecase.VehicleSelectionWriter
import app.ui.snackbar.BaseUdfViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import onboarding.OnboardingDismissListener

/**
 * Asks which onboarding step comes next on every refresh and hands it to the nav host; once no
 * step is left the onboarding reports itself dismissed. Shows the picked vehicle's card while a
 * vehicle is selected.
 */
internal class OnboardingViewModel(
    private val vehicleDetailsFlowSource: VehicleDetailsFlowSource,
    private val getOnboardingStateUseCase: GetOnboardingStateUseCase,
    private val onboardingDismissListener: OnboardingDismissListener,
    private val vehicleSelectionWriter: VehicleSelectionWriter,
) : BaseUdfViewModel<Unit, OnboardingState>(OnboardingState()), OnboardingStore {

    override val screenName: String = "OnboardingViewModel"

    private val navigation = MutableStateFlow<OnboardingRoute?>(null)

    init {
        launchTask {
            // A null emission hides the card but keeps the last details in state.
            vehicleDetailsFlowSource.getVehicleDetails().collect { details ->
                updateState { it.copy(visible = details != null, vehicleDetails = details ?: it.vehicleDetails) }
            }
        }
    }

    override fun observeNavigation(): Flow<OnboardingRoute?> = navigation

    override fun refresh() {
        launchTask {
            // A failure is only logged, so the published route stays as it was and nothing is
            // dismissed.
            runCatching { getOnboardingStateUseCase.execute() }
                .onSuccess { route ->
                    if (route == OnboardingRoute.NONE) {
                        onboardingDismissListener.onDismiss()
                    } else {
                        // A state flow skips a value equal to its current one, so the same route
                        // twice in a row is emitted only once.
                        navigation.value = route
                    }
                }
                .onFailure { Logger.error(it) }
        }
    }

    override fun onDisposed() {
        onboardingDismissListener.onDismiss()
    }

    override fun handleViewEvent(event: Unit) = Unit
}
