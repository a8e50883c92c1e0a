/*
 * Builds ParkingVehicleFilterPresenter through Koin from the app.di10 definition objects and
 * records each VehicleFilter it emits. Every dependency is a proxy that answers each call with one
 * fixed value. Two BehaviorSubjects let a test push a chosen vehicle type and a route after the
 * presenter resumes. Trampoline schedulers run all work synchronously, so the recorded list
 * already reflects each push when the next assertion runs.
 */
package parking

import app.di10.ParkingUseCaseDefinition
import app.di10.TimerDefinition
import app.filter.VehicleTypeFilterRepository
import app.navigation6.RouteResult
import app.option.None
import app.option.Option
import app.option.Some
import app.parking.selection.ParkingVehicleFilterPresenter
import app.parking.selection.ParkingVehicleFilterPresenter.VehicleFilter
import app.rental.RideService
import app.rental.VehicleListProvider
import app.schedulers.SchedulerProvider
import app.vehiclemap.SelectedVehicleSource
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import com.aldenor.torvoza.contract.SolteTecPathProvider
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import ride.map.ParkingRepository
import zone.ZoneEnabledSource
import java.lang.reflect.Proxy

/** The map's vehicle filter, built by app.di10's definition: it follows the rider's vehicle in a multimodal city. */
@RunWith(RobolectricTestRunner::class)
class ParkingVehicleFilterTest {
    /**
     * Starts at NoRoute, so subscribers get a route at once; the test later pushes a RouteLoading.
     */
    private val route = BehaviorSubject.createDefault<RouteResult>(RouteResult.NoRoute)
    /**
     * Has no starting value, so the presenter sees no chosen type until the test sends one.
     */
    private val chosenTypes = BehaviorSubject.create<Option<List<Vehicle.Type>>>()

    /**
     * Answers by method name only and ignores the arguments.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * The vehicle's type is the only part the tests vary.
     */
    private fun vehicle(type: Vehicle.Type) = Vehicle("v-1", 80, 52.52, 13.40, 1001, true, Vehicle.IotVendor.OKAI, "city",
        type, isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 20_000.0)

    /**
     * Each test calls this once, because startKoin throws while a context is running and stop()
     * ends the context after each test.
     */
    private fun presenter(multimodal: Boolean, riding: Vehicle.Type): ParkingVehicleFilterPresenter {
        startKoin {
            modules(module {
                // The repository and the presenter come from the app's own definition objects. The
                // presenter is registered as a factory, so each get() builds a new one.
                single<ParkingRepository>(definition = TimerDefinition())
                factory<ParkingVehicleFilterPresenter>(definition = ParkingUseCaseDefinition())
                single<ParkingContract> { proxy { null } }
                // Every call on these proxies returns one value: no ride, a list holding the one
                // vehicle, the multimodal flag, trampoline for any scheduler asked for, the route
                // subject, no selected vehicle, and the chosen-types subject.
                single<RideService> { proxy { Observable.just<RideState>(RideState.NoRide) } }
                single<VehicleListProvider> { proxy { Observable.just(listOf(vehicle(riding))) } }
                single<ZoneEnabledSource> { proxy { Single.just(multimodal) } }
                single<SchedulerProvider> { proxy { Schedulers.trampoline() } }
                single<FeatureFlagUseCase> { proxy { null } }
                single<SolteTecPathProvider> { proxy { route } }
                single<SelectedVehicleSource> { proxy { Observable.just<Option<Nothing>>(None) } }
                single<VehicleTypeFilterRepository> { proxy { chosenTypes } }
            })
        }
        return GlobalContext.get().get()
    }

    @After
    fun stop() = stopKoin()

    /**
     * Subscribes before onViewResumed, so every filter emitted on resume is captured. The returned
     * list keeps growing as the subjects emit later.
     */
    private fun filtersOf(presenter: ParkingVehicleFilterPresenter): List<VehicleFilter> {
        val filters = mutableListOf<VehicleFilter>()
        presenter.outputs.filterRelay().subscribe { filters += it }
        presenter.onViewResumed()
        return filters
    }

    @Test
    fun inAMultimodalCityTheFilterFollowsTheRidersVehicleThenTheOneChosenType() {
        val filters = filtersOf(presenter(multimodal = true, riding = Vehicle.Type.EBIKE))
        // The rider's e-bike, then no vehicle selected on the map.
        assertEquals(listOf(VehicleFilter.BIKE, VehicleFilter.NONE), filters)

        // Choosing one type moves the filter to that type, here SCOOTER.
        chosenTypes.onNext(Some(listOf(Vehicle.Type.SCOOTER)))
        assertEquals(VehicleFilter.SCOOTER, filters.last())

        // A route on the map with no ride going clears the filter.
        route.onNext(RouteResult.RouteLoading(Location(52.52, 13.40), Location(52.53, 13.40), emptyList(), 1001))
        assertEquals(VehicleFilter.NONE, filters.last())
    }

    @Test
    fun elsewhereEveryVehicleShows() {
        // With the zone not multimodal, the latest filter is ALL even though the one vehicle is an
        // e-bike.
        val filters = filtersOf(presenter(multimodal = false, riding = Vehicle.Type.EBIKE))
        assertEquals(VehicleFilter.ALL, filters.last())
    }
}
