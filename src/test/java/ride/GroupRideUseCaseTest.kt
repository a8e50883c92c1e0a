/*
 * Builds the group ride use case from rideModule in a Koin graph and checks it against a real
 * preferences store under Robolectric. Every other service it needs is a reflection proxy. The
 * graph starts in a field initializer, so it is built once per test instance, and the @After stop
 * lets the next instance start it again. Each test reads the use case through that one graph:
 * country terms kept after setCountry, vehicle types and group size read from flag keys written
 * into the same store, and the numbers given to the vehicles of the group state that the ride
 * service emits.
 */
package ride

import android.content.Context
import app.moshi.MoshiFactory
import app.rental.RideService
import app.result.SharedPreferencesManager
import app.result.UStore
import app.ride.api.DalriTecUseCase
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.DalriTecDetails
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ride.rideModule
import time.TimeDataSource

/** The group ride use case as ride.rideModule binds it: the terms per country, the vehicle types and numbers of a group. */
@RunWith(RobolectricTestRunner::class)
class GroupRideUseCaseTest {
    private val moshi = MoshiFactory.createMoshi()
    /**
     * The flag test writes its keys straight into this store and expects the use case to see them,
     * so any flag read the use case makes has to go through these preferences.
     */
    private val preferences = UStore(RuntimeEnvironment.getApplication().getSharedPreferences("group", Context.MODE_PRIVATE), moshi)
    /**
     * The vehicle code comes from the id's last four characters, so "vehicle-4711" gets code 4711.
     * A shorter or non-numeric suffix would throw in toInt. The id also fills the licence plate
     * slot.
     */
    private fun vehicle(id: String, type: Vehicle.Type) =
        Vehicle(id, 80, 52.52, 13.40, id.takeLast(4).toInt(), true, Vehicle.IotVendor.OKAI, "zone-1", type, 0, false, false, id, 20000.0)
    private val scooter = vehicle("vehicle-4711", Vehicle.Type.SCOOTER)
    private val bike = vehicle("vehicle-4712", Vehicle.Type.EBIKE)
    /**
     * A group state holding two rides, one per vehicle in scooter-then-bike order. Each ride is
     * named "ride-" plus its vehicle id and starts now.
     */
    private val group = RideState.GallaRo.DalriTec("group-1",
        listOf(scooter, bike).map { DalriTecDetails("ride-${it.id}", "group-1", DateTime.now(), it, false) })

    /**
     * Implements interface T with a JDK proxy whose every method returns answer(methodName),
     * ignoring arguments. A null answer for a method with a primitive return type would throw when
     * the proxy unboxes it.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private val useCase = startKoin {
        modules(rideModule, module {
            single { moshi }
            single<SharedPreferencesManager> { preferences }
            single<FeatureFlagUseCase> { FeatureFlagRepository(get()) }
            // Trampoline schedulers run each scheduled task on the calling thread, so the
            // blockingGet and blockingFirst calls below return without waiting on other threads.
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
            single { TimeDataSource() }
            // observeRideState emits the two-vehicle group once. Every other method answers with
            // an Observable that never emits.
            single<RideService> { answering { name -> if (name == "observeRideState") Observable.just(group) else Observable.never<Any>() } }
            single<scan.events.MapInteractionRepository> { answering { Observable.never<Any>() } }
            single<analytics4.Logger> { answering { null } }
            single<pricingfeature.PricingUseCase> { answering { null } }
        })
    }.koin.get<DalriTecUseCase>()

    @After
    fun stop() = stopKoin()

    @Test
    fun aCountryIsAllowedOnceTheRiderTookUpGroupRidesThere() {
        // Before setCountry, no country is allowed. After it, only the country that was set is
        // allowed.
        assertFalse(useCase.checkCountryAllowed("DE").blockingGet())
        useCase.setCountry("DE").blockingAwait()

        assertTrue(useCase.checkCountryAllowed("DE").blockingGet())
        assertFalse(useCase.checkCountryAllowed("FR").blockingGet())
    }

    @Test
    fun theFlagSetsTheVehicleTypesAndTheGroupSize() {
        // With no flag keys stored, the scooter may not ride and the group size falls back to 5.
        assertFalse(useCase.canRide(scooter))
        assertEquals(5, useCase.getCount())

        preferences.putBoolean("feature_flag.group_ride", true)
        // Only "escooter" is listed, which admits the SCOOTER-typed vehicle and shuts out the
        // EBIKE one.
        preferences.putString("feature_flag.group_ride.modality_config", """{"allowed_vehicle_types":["escooter"]}""")
        // The size is stored as the string "3", and getCount reads it back as the number 3.
        preferences.putString("feature_flag.group_ride.max_group_size", "3")

        assertTrue(useCase.canRide(scooter))
        assertFalse(useCase.canRide(bike))
        assertFalse(Vehicle.Type.SCOOTER in useCase.getVehicleTypes())
        assertEquals(3, useCase.getCount())
    }

    @Test
    fun eachVehicleOfTheGroupKeepsItsOwnNumber() {
        // The numbers follow the group's ride order: the scooter is first and gets 1, the bike is
        // second and gets 2.
        val counts = useCase.observeVehicleCounts().blockingFirst()

        assertEquals(mapOf(scooter to 1, bike to 2), counts)
        // A second subscription gets the same map, so a vehicle's number does not change between
        // observers.
        assertEquals(counts, useCase.observeVehicleCounts().blockingFirst())
    }
}
