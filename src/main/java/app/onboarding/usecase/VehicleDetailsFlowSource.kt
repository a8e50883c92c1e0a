/*
 * Declares a source that supplies a flow of optional vehicle details.
 */
package app.onboarding.usecase

import kotlinx.coroutines.flow.Flow
import app.onboarding.model.VehicleDetails

interface VehicleDetailsFlowSource {
    suspend fun getVehicleDetails(): Flow<VehicleDetails?>
}
