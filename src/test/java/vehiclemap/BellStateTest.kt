/*
 * Resolves BellStateSource from dataModule in an isolated Koin graph. Its VehicleRepository and
 * CustomerUseCase proxies read three mutable fields on every call, so a test changes an answer by
 * assigning a field before the next query. stateOf takes the first emitted state and invokes its
 * onClick if it is TooFar or Enabled. It returns the state's class name plus a click tally: the
 * first callback adds 1 and the second adds 10.
 */
package vehiclemap

import app.bellstate.BellState
import app.customer.CustomerUseCase
import app.di.module.dataModule
import app.idling.IdlingResourceManager
import app.option.None
import app.resources2.ResourceProvider
import app.vehicle.bell.BellStateSource
import app.vehiclemap.VehicleRepository
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ring-bell state of the selected vehicle, as dataModule builds its source. */
@RunWith(RobolectricTestRunner::class)
class BellStateTest {
    /**
     * Read by the proxies on every call. The defaults are: not available, reserved and signed in.
     */
    private var available = false
    private var reserved = true
    private var signedIn = true

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Built once per test instance. The proxies capture this instance's fields, so later
     * assignments reach them.
     */
    private val source = koinApplication {
        modules(dataModule, module {
            single<VehicleRepository> {
                // Each call builds a fresh Observable.just from the field's current value; every
                // other method answers null.
                answering { name ->
                    when (name) {
                        "getVehicleAvailability" -> Observable.just(available)
                        "getVehicleReservation" -> Observable.just(reserved)
                        else -> null
                    }
                }
            }
            single<CustomerUseCase> { answering { name -> if (name == "isAuthenticated") signedIn else null } }
            single { ResourceProvider(RuntimeEnvironment.getApplication()) }
            single { IdlingResourceManager() }
        })
    }.koin.get<BellStateSource>()

    private fun vehicle(type: Vehicle.Type) = Vehicle("v1", 80, 52.5, 13.4, 1234, true, Vehicle.IotVendor.OKAI, "zone-1",
        type, isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 20000.0)

    /**
     * A None first emission makes this return null. Otherwise a state whose click was not run
     * gives its name plus "0".
     */
    private fun stateOf(type: Vehicle.Type): Any? {
        var clicked = 0
        // blockingFirst waits only for the first emission, and toNullable turns an empty option
        // into null.
        val state = source.observeBellState(vehicle(type), { clicked++ }, { clicked += 10 }).blockingFirst().toNullable()
        (state as? BellState.TooFar)?.onClick?.invoke()
        (state as? BellState.Enabled)?.onClick?.invoke()
        return state?.let { it::class.simpleName + clicked }
    }

    @Test
    fun aReservedScooterCanRingAndAnUnreservedOneIsTooFar() {
        // With the defaults, Enabled runs the second callback: 0 + 10 gives "Enabled10". Once
        // unreserved, TooFar runs the first callback: "TooFar1". Once available, nothing is
        // clicked: "Available0".
        assertEquals("Enabled10", stateOf(Vehicle.Type.SCOOTER))
        reserved = false
        assertEquals("TooFar1", stateOf(Vehicle.Type.EBIKE))
        available = true
        assertEquals("Available0", stateOf(Vehicle.Type.SCOOTER))
    }

    @Test
    fun aRiderNotSignedInIsNotEligibleAndAMopedHasNoBell() {
        signedIn = false
        assertEquals("NotEligible0", stateOf(Vehicle.Type.SCOOTER))
        // For a moped the first emission is None itself, so it is compared by identity before any
        // toNullable.
        assertTrue(source.observeBellState(vehicle(Vehicle.Type.MOPED), {}, {}).blockingFirst() === None)
    }
}
