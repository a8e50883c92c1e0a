/*
 * Turns the stream of selected-vehicle events into a stream that is true whenever no vehicle is
 * selected. Each collection subscribes again to the repository events and wraps the downstream
 * collector. Every event becomes exactly one Boolean, passed straight on with no buffering.
 */
package app.onboarding.usecase

import app.vehicle.state2.VehicleEvents
import com.aldenor.shell.model.Vehicle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VehicleSelectionStatusUseCaseImpl(
    private val vehicleSelectionRepository: VehicleEvents,
) : VehicleSelectionStatusUseCase {
    override fun execute(): Flow<Boolean> {
        return VehicleSelectionStatusFlow(
            vehicleSelectionRepository.getEvents()
        )
    }

    private class VehicleSelectionStatusFlow(
        private val flow: Flow<Vehicle?>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(VehicleSelectionStatusFlowCollector(collector))
        }
    }

    private class VehicleSelectionStatusFlowCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Vehicle?> {
        override suspend fun emit(value: Vehicle?) {
            // A null vehicle emits true, and any non-null vehicle emits false.
            collector.emit(value == null)
        }
    }
}
