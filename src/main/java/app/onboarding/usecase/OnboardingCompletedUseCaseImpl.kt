/*
 * Treats onboarding as completed only when the onboarding state use case returns the NONE route.
 * The lookup runs on the default dispatcher.
 */
package app.onboarding.usecase

import app.coroutines.CoroutineDispatchers
import app.onboarding.model.OnboardingRoute
import kotlinx.coroutines.withContext

class OnboardingCompletedUseCaseImpl(
    private val getOnboardingStateUseCase: GetOnboardingStateUseCase,
    private val dispatcherProvider: CoroutineDispatchers,
) : OnboardingCompletedUseCase {

    override suspend fun execute(): Boolean {
        // Exceptions from the state lookup are not caught and reach the caller.
        return withContext(dispatcherProvider.defaultDispatcher()) {
            OnboardingRoute.NONE == getOnboardingStateUseCase.execute()
        }
    }
}
