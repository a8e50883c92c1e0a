/*
 * Exposes the selected vehicle as a stream of vehicle details by passing each vehicle event
 * through the details mapper. The returned flow wraps the repository events, so each collection
 * subscribes to them again and forwards one details value, or null, for every event.
 */
package app.onboarding.usecase

import app.coroutines.CoroutineDispatchers
import app.onboarding.model.VehicleDetails
import app.vehicle.state2.VehicleEvents
import com.aldenor.shell.model.Vehicle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class VehicleSelectionUseCaseImpl(
    private val vehicleSelectionRepository: VehicleEvents,
    private val getVehicleDetailsUseCase: VehicleDetailsMapper,
    private val dispatcherProvider: CoroutineDispatchers,
) : VehicleDetailsFlowSource {

    override suspend fun getVehicleDetails(): Flow<VehicleDetails?> {
        // Only building the flow object runs on the default dispatcher; the mapping runs later, in
        // whatever context collects the flow.
        return withContext(dispatcherProvider.defaultDispatcher()) {
            VehicleSelectionFlow(
                vehicleSelectionRepository.getEvents(),
                this
            )
        }
    }

    /**
     * Declared inner so that its collector can reach the outer class's mapper.
     */
    private inner class VehicleSelectionFlow(
        private val flow: Flow<Vehicle?>,
        private val scope: CoroutineScope,
    ) : Flow<VehicleDetails?> {
        override suspend fun collect(collector: FlowCollector<VehicleDetails?>) {
            flow.collect(VehicleSelectionFlowCollector(collector, scope))
        }
    }

    private inner class VehicleSelectionFlowCollector(
        private val collector: FlowCollector<VehicleDetails?>,
        private val scope: CoroutineScope,
    ) : FlowCollector<Vehicle?> {
        override suspend fun emit(value: Vehicle?) {
            // No selected vehicle or a failed lookup is emitted as null
            collector.emit(kotlin.runCatching {
                value?.let { getVehicleDetailsUseCase.toVehicleDetails(it) }
            }.getOrNull())
        }
    }
}
