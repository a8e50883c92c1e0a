/*
 * Declares a stream of Booleans derived from vehicle selection state.
 */
package app.onboarding.usecase

import kotlinx.coroutines.flow.Flow

interface VehicleSelectionStatusUseCase {
    fun execute(): Flow<Boolean>
}
