/*
 * Backs the safety-quiz repository with two sources: the onboarding preferences store the passed
 * state, and the feature-flag use case decides availability.
 */
package app.obnevel

import featureflags.FeatureFlagUseCase
import io.reactivex.Completable
import io.reactivex.Single
import app.onboarding.OnboardingPreferences
import safetyquizdomain.ObneVelRepository

class ObneVelRepositoryImpl(
  private val settingsDataSource: OnboardingPreferences,
  private val featureFlagUseCase: FeatureFlagUseCase,
) : ObneVelRepository {
  override fun observeQuizPassed(): Single<Boolean> {
    return settingsDataSource.getObneVelPassed()
  }

  /**
   * Unlike the Rx-based passed-state methods, this is evaluated synchronously on each call.
   */
  override fun isFeatureEnabled(): Boolean = featureFlagUseCase.isEnabled(obneVelFlag)

  override fun setQuizPassed(passed: Boolean): Completable {
    return settingsDataSource.saveObneVelPassed(passed)
  }
}
