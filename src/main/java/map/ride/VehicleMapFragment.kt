/*
 * Turns vehicle and filter updates into a MobilityMode published on typeSource.modeRelay. On
 * resume it opens two streams: the vehicle list, and the latest selected vehicle paired with the
 * type filter. Each emission picks a Vehicle.Type and calls applyVehicleMode. That method asks
 * whether the zone is multimodal before choosing the mode. Both streams feed the same relay, so
 * the most recent emission decides the mode. All these subscriptions are released on pause, and
 * the geo-rules timer is started on resume and flushed when the view is destroyed.
 */
package map.ride

import com.aldenor.shell.model.Vehicle
import app.filter.VehicleTypeFilterRepository
import flags.ObaContract
import io.reactivex.rxkotlin.Observables
import app.option.None
import app.option.Some
import app.result.EventRelay
import app.rental.VehicleListProvider
import app.result.subscribeObservable
import app.result.subscribeSingleSource
import app.ui.BaseViewModel
import app.usage.FeatureGatedTimer
import app.usage.PerformanceTracker
import app.usage.VehicleClickTracker
import app.vehiclemap.SelectedVehicleSource
import zone.ZoneEnabledSource

class VehicleMapFragment(
    private val telteViaContract: VehicleListProvider,
    private val geoRulesTrackingProxy: FeatureGatedTimer,
    private val cityMultimodalContract: ZoneEnabledSource,
    private val performanceTracker: PerformanceTracker,
    private val mapTracker: VehicleClickTracker,
    private val obaContract: ObaContract,
    private val vehicleFilterUseCase: VehicleTypeFilterRepository,
    private val selectedVehicleContract: SelectedVehicleSource
) : BaseViewModel() {
    /**
     * Exposes the relay that receives the chosen mode for every update from either stream.
     */
    interface TypeRelaySource {
        val modeRelay: EventRelay<MobilityMode>
    }

    class TypeRelayHolder : TypeRelaySource {
        override val modeRelay: EventRelay<MobilityMode> = EventRelay()
    }

    /**
     * NONE is published only when the zone is multimodal and the type is neither SCOOTER nor
     * EBIKE, or no type is known.
     */
    enum class MobilityMode {
        SCOOTER,
        BIKE,
        NONE
    }

    val typeSource: TypeRelaySource = TypeRelayHolder()

    // Publishes the mode matching the vehicle type when the city is multimodal, otherwise scooter
    private fun applyVehicleMode(type: Vehicle.Type?) {
        // Every call adds a fresh subscription, all released together on pause. Performance
        // tracking is switched on or off to match the same enabled flag.
        disposeOnPause(cityMultimodalContract.observeEnabled().subscribeSingleSource { enabled ->
            performanceTracker.setTrackingEnabled(enabled)
            // Example: enabled with EBIKE gives BIKE, enabled with null gives NONE, and disabled
            // gives SCOOTER whatever the type.
            typeSource.modeRelay.accept(
                if (enabled) when (type) {
                    Vehicle.Type.SCOOTER -> MobilityMode.SCOOTER
                    Vehicle.Type.EBIKE -> MobilityMode.BIKE
                    else -> MobilityMode.NONE
                } else MobilityMode.SCOOTER
            )
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        geoRulesTrackingProxy.flush()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Only the first vehicle of each list counts. An empty list passes null, which yields NONE
        // in a multimodal zone.
        disposeOnPause(
            telteViaContract.observeVehicles().subscribeObservable { vehicles ->
                applyVehicleMode(vehicles.firstOrNull()?.type)
            }
        )
        // startWith(None) lets combineLatest emit on the first selection without waiting for a
        // filter value.
        disposeOnPause(
            Observables.combineLatest(
                selectedVehicleContract.selectedVehicles(),
                vehicleFilterUseCase.observeVehicleTypesState().startWith(None)
            ).subscribeObservable { (selectedVehicle, selectedFilter) ->
                when (selectedFilter) {
                    is Some -> {
                        // A filter holding exactly one type overrides the selection. For example,
                        // a filter of {EBIKE} gives BIKE even while a scooter is selected. Filters
                        // with zero or several types fall back to the selected vehicle.
                        if (selectedFilter.value.size == 1) {
                            applyVehicleMode(selectedFilter.value.single())
                        } else {
                            applyVehicleMode(selectedVehicle.toNullable()?.vehicle?.type)
                        }
                    }
                    else -> applyVehicleMode(selectedVehicle.toNullable()?.vehicle?.type)
                }
            }
        )
        // Runs on every resume and is paired with flush() in onDestroyView.
        geoRulesTrackingProxy.start()
    }
}
