/*
 * Declares a suspending check for whether onboarding has finished.
 */
package app.onboarding.usecase

interface OnboardingCompletedUseCase {

    suspend fun execute(): Boolean
}
