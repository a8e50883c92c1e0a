/*
 * Runs OnboardingCompletedUseCaseImpl over an inline GetOnboardingStateUseCase that returns a
 * fixed route, and expects true for NONE and false for WELCOME.
 */
package onboarding

import app.coroutines.DefaultCoroutineDispatchers
import app.onboarding.model.OnboardingRoute
import app.onboarding.usecase.GetOnboardingStateUseCase
import app.onboarding.usecase.OnboardingCompletedUseCaseImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class OnboardingCompletedTest {
    /**
     * runBlocking waits on the test thread for the suspend execute and returns its Boolean.
     */
    private fun completedWhenNextStepIs(route: OnboardingRoute) = runBlocking {
        OnboardingCompletedUseCaseImpl(object : GetOnboardingStateUseCase {
            override suspend fun execute() = route
        }, DefaultCoroutineDispatchers()).execute()
    }

    @Test
    fun onboardingIsCompletedOnlyWhenNoStepIsLeft() {
        assertEquals(true, completedWhenNextStepIs(OnboardingRoute.NONE))
        assertEquals(false, completedWhenNextStepIs(OnboardingRoute.WELCOME))
    }
}
