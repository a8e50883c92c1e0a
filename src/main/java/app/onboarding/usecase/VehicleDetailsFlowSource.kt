package app.onboarding.usecase

import app.flow.EventFlow
import app.onboarding.model.VehicleDetails

/**
 * Provides vehicle details as an event stream for onboarding.
 */
interface VehicleDetailsFlowSource {
    suspend fun getVehicleDetails(): EventFlow<VehicleDetails>
}
