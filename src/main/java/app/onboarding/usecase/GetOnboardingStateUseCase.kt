/*
 * Declares a suspending contract that picks which onboarding route to show.
 */
package app.onboarding.usecase

import app.onboarding.model.OnboardingRoute

interface GetOnboardingStateUseCase {

    suspend fun execute(): OnboardingRoute
}
