/*
 * Runs onboarding use cases in background coroutines and pushes the boolean results into two
 * behavior relays, which the public observables expose. New subscribers get each relay's latest
 * value, or nothing until its first accept. refreshOnboarding starts two separate launches, so
 * their completion order is not fixed. onDismiss forces the onboarding relay to false. Exceptions
 * are caught inside each launch.
 */
package onboarding

import androidx.compose.runtime.Composable
import app.coroutines.CoroutineDispatchers
import app.onboarding.usecase.NewActivationFlowUseCase
import app.onboarding.usecase.OnboardingCompletedUseCase
import app.onboarding.usecase.VehicleSelectionWriter
import com.aldenor.onboarding.ui.OnboardingContainer
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.jakewharton.rxrelay2.BehaviorRelay

class OnboardingContractImpl(
    private val isNewActivationFlowEnabledUseCase: NewActivationFlowUseCase,
    private val isOnboardingCompletedUseCase: OnboardingCompletedUseCase,
    private val selectVehicleUseCase: VehicleSelectionWriter,
    private val dispatcherProvider: CoroutineDispatchers,
) : OnboardingContract, OnboardingDismissListener {
    
    /**
     * A supervisor job keeps one failed child from cancelling the other launches in this scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job)
    
    /**
     * Created without an initial value, so value is null and subscribers see nothing until the
     * first accept.
     */
    private val onboardingVisibleSubject = BehaviorRelay.create<Boolean>()
    private val newActivationFlowSubject = BehaviorRelay.create<Boolean>()
    
    override val onboardingVisible: Observable<Boolean>
        get() = newActivationFlowSubject
    
    override val activationFlowVisible: Observable<Boolean>
        get() = onboardingVisibleSubject
    
    override fun refreshOnboarding() {
        refreshOnboardingVisibility()
        // Runs concurrently with the visibility refresh, and both call the activation flag use
        // case separately.
        refreshIsNewActivationFlowEnabled()
    }
    
    override fun onOptimizelyInitialized() {
        scope.launch(dispatcherProvider.defaultDispatcher()) {
            // A failure is discarded, so the relay keeps whatever it last held.
            runCatching {
                newActivationFlowSubject.accept(isNewActivationFlowEnabledUseCase.execute())
            }
        }
    }
    
    @Composable
    override fun OnboardingContent() {
        OnboardingContainer()
    }
    
    override fun selectVehicle(vehicle: Vehicle) {
        selectVehicleUseCase.saveSelectedVehicle(vehicle)
    }
    
    override fun onDismiss() {
        onboardingVisibleSubject.accept(false)
    }
    
    private fun refreshIsNewActivationFlowEnabled() {
        scope.launch(dispatcherProvider.defaultDispatcher()) {
            runCatching {
                // Null before any accept, so the first result is always emitted; for example,
                // previous true and new true emits nothing, while previous null and new false
                // emits false.
                val previousValue = newActivationFlowSubject.value
                val newValue = isNewActivationFlowEnabledUseCase.execute()
                if (newValue != previousValue) {
                    newActivationFlowSubject.accept(newValue)
                }
            }
        }
    }
    
    private fun refreshOnboardingVisibility() {
        scope.launch(dispatcherProvider.defaultDispatcher()) {
            // On failure, false is emitted so the stream still settles on a hidden state.
            runCatching { onboardingVisibleSubject.accept(shouldShowOnboarding()) }
                .onFailure { onboardingVisibleSubject.accept(false) }
        }
    }
    
    private suspend fun shouldShowOnboarding(): Boolean {
        // Both conditions must hold: if the flag is false, the completed check never runs; if the
        // flag is true and completed is false, the result is true.
        val isOnboardingFlowEnabled = isNewActivationFlowEnabledUseCase.execute()
        if (!isOnboardingFlowEnabled) return false
        return !isOnboardingCompletedUseCase.execute()
    }
}
