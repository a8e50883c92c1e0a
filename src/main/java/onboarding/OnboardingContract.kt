/*
 * Exposes onboarding state as two boolean streams, plus calls that refresh them, render onboarding
 * content and store a chosen vehicle.
 */
package onboarding

import androidx.compose.runtime.Composable
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable

interface OnboardingContract {
    val onboardingVisible: Observable<Boolean>
    val activationFlowVisible: Observable<Boolean>
    
    fun refreshOnboarding()
    
    fun onOptimizelyInitialized()
    
    @Composable
    fun OnboardingContent()
    
    fun selectVehicle(vehicle: Vehicle)
}
