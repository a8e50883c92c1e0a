/*
 * Wraps the onboarding and safety-quiz boolean flags from SharedPreferencesManager in RxJava
 * types, with one getter and one saver per flag. Reads use Single.just, so each value is read when
 * the getter is called, not when the Single is subscribed. Writes use Completable.fromAction, so
 * nothing is stored until the returned Completable is subscribed.
 */
package app.onboarding

import io.reactivex.Completable
import io.reactivex.Single
import app.result.SharedPreferencesManager

/**
 * Reads and stores the onboarding flags.
 */
class OnboardingPreferences(
    private val preferencesManager: SharedPreferencesManager
) {
    companion object {
        private const val HELMET_ONBOARDING = "helmet_onboarding"
        private const val ONBOARDING_FINISHED = "onboarding.finished"
        private const val SAFETY_QUIZ_PASSED = "safety_quiz_passed"
    }

    fun getOnboardingFinished(): Single<Boolean> {
        return Single.just(preferencesManager.getBoolean(ONBOARDING_FINISHED))
    }

    fun getHelmetOnboarding(): Single<Boolean> {
        return Single.just(preferencesManager.getBoolean(HELMET_ONBOARDING))
    }

    /**
     * Unlike the other getters, this one passes an explicit false default for a missing key.
     */
    fun getObneVelPassed(): Single<Boolean> {
        return Single.just(preferencesManager.getBoolean(SAFETY_QUIZ_PASSED, false))
    }

    fun saveObneVelPassed(passed: Boolean): Completable {
        return Completable.fromAction {
            preferencesManager.putBoolean(SAFETY_QUIZ_PASSED, passed)
        }
    }

    fun saveHelmetOnboarding(finished: Boolean): Completable {
        return Completable.fromAction {
            preferencesManager.putBoolean(HELMET_ONBOARDING, finished)
        }
    }

    fun saveOnboardingFinished(finished: Boolean): Completable {
        return Completable.fromAction {
            preferencesManager.putBoolean(ONBOARDING_FINISHED, finished)
        }
    }
}
