/*
 * Answers the email signup check by reading the feature flag for EmailSignupRoute, switching to
 * the IO dispatcher for the lookup.
 */
package welcome

import app.coroutines.CoroutineDispatchers
import featureflags.FeatureFlagUseCase
import kotlinx.coroutines.withContext
import signup.EmailSignupRoute

internal class IsEmailSignupEnabledUseCaseImpl(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val dispatcherProvider: CoroutineDispatchers,
) : EmailSignupEnabledUseCase {

    override suspend fun execute(): Boolean = withContext(dispatcherProvider.ioDispatcher()) {
        featureFlagUseCase.isEnabled(EmailSignupRoute)
    }
}
