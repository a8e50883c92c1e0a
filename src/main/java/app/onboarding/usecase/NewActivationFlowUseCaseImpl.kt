/*
 * Answers whether the new activation flow is on by asking the feature-flag use case about one
 * fixed flag, with the lookup done on the IO dispatcher.
 */
package app.onboarding.usecase

import app.coroutines.CoroutineDispatchers
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase
import kotlinx.coroutines.withContext

class NewActivationFlowUseCaseImpl(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val dispatcherProvider: CoroutineDispatchers,
) : NewActivationFlowUseCase {
    override suspend fun execute(): Boolean {
        return withContext(dispatcherProvider.ioDispatcher()) {
            // Any exception from building or checking the flag becomes false.
            runCatching {
                val flag = FeatureFlag(
                    "new_activation_flow",
                    true
                )
                featureFlagUseCase.isEnabled(flag)
            }.getOrDefault(false)
        }
    }
}
