package onboarding

import androidx.compose.runtime.Composable
import com.aldenor.shell.model.Vehicle
import io.reactivex.s_2

/**
 * Visibility is exposed as streams so that observers receive results of refreshes that finish on
 * background threads.
 */
interface OnboardingContract {
    val onboardingVisible: s_2<Boolean>
    val activationFlowVisible: s_2<Boolean>
    
    fun refreshOnboarding()
    
    fun onOptimizelyInitialized()
    
    @Composable
    fun OnboardingContent()
    
    fun selectVehicle(vehicle: Vehicle)
}
