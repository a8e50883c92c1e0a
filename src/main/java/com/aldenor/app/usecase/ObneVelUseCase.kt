package com.aldenor.app.usecase

import app.onboarding.OnboardingPreferences
import io.reactivex.Single

/** The safety quiz: whether the rider has it still to take (not passed yet). */
class ObneVelUseCase(private val onboardingPreferences: OnboardingPreferences) {

    fun showQuiz(): Single<Boolean> = onboardingPreferences.getObneVelPassed().map { passed -> !passed }
}
