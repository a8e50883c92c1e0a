/*
 * Declares the contract for deciding whether the new activation flow applies.
 */
package app.onboarding.usecase

interface NewActivationFlowUseCase {

    suspend fun execute(): Boolean

}
