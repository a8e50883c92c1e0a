/*
 * Exercises the directions client against an HTTP server started for each test instance. A real
 * Retrofit, built by PlatformServiceApiClient with a fixed token, points at the server's base URL,
 * and trampoline schedulers let blockingGet return as soon as the response is parsed. Each test
 * asks the wrapper for directions from a scooter to the destination. It then feeds the result into
 * RouteResultFactory to check the legs and restriction the preview derives. Only the vehicle's
 * range changes between the in-range and short-of-range cases.
 */
package vehiclemap

import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.navigation6.RouteResult.RouteLoaded.Leg.LegType
import app.navigation6.RouteResult.RouteLoaded.RestrictionType
import app.schedulers.SchedulerProvider
import com.aldenor.directions.datasource.DirectionsDataSource
import com.aldenor.directions.datasource.WalkingRouteDataSource
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import directions.Directions
import directions.DirectionsWrapper
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import results.RouteResultFactory
import standin.platform.PlatformServer

/** Directions from a vehicle to a destination and the route preview built from them, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class DirectionsTest {
    private val server = PlatformServer.start()
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }
    /**
     * The token source returns the same token every time, so requests are authorised without any
     * sign-in step.
     */
    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false),
        MoshiFactory.createMoshi(),
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()
    /**
     * Both data sources share one Retrofit and scheduler set, so directions and walking routes go
     * to the same server.
     */
    private val directions = DirectionsWrapper(DirectionsDataSource(retrofit, schedulers), WalkingRouteDataSource(retrofit, schedulers))
    /**
     * The rider and destination share a longitude and are 0.009 degrees of latitude apart. That is
     * about 0.009 × 111 km ≈ 1000 m, which is why the ride-length checks accept 900..1100.
     */
    private val rider = Location(52.5200, 13.4000)
    private val destination = Location(52.5290, 13.4000)

    /**
     * Only rangeMeters varies between tests; every other constructor argument is fixed.
     */
    private fun scooter(rangeMeters: Double) = Vehicle("vehicle-7", 80, 52.5201, 13.4001, 7, true, Vehicle.IotVendor.OKAI, "zone-1",
        Vehicle.Type.SCOOTER, 0, false, false, "7", rangeMeters)

    @After
    fun stop() = server.stop()

    @Test
    fun aVehicleInRangeGetsAWalkCycleWalkRouteWithNoRestriction() {
        // A 20000 m range far exceeds the roughly 1000 m trip, so no range limit is expected.
        val vehicle = scooter(20000.0)
        val found = directions.directions(vehicle, destination).blockingGet()
        assertEquals(Directions.VehicleRange.VehicleRangeNone, found.vehicleRange)
        assertEquals(Directions.Route.RouteModality.Cycling, found.routes.single().modality)

        val route = RouteResultFactory.createRoute(rider, destination, vehicle, "Alexanderplatz", found)
        assertEquals(RestrictionType.NoRestriction, route.type)
        // Expects exactly three legs with the cycling leg in the middle. Its length should be
        // close to the 1000 m between the vehicle and the destination.
        assertEquals(listOf(LegType.Gap, LegType.Cycling, LegType.Gap), route.legs.map { it.type })
        assertTrue(route.legs[1].distanceInMeters in 900..1100)
    }

    @Test
    fun aVehicleShortOfRangeShowsWhereTheBatteryRunsOut() {
        // A 400 m range is shorter than the roughly 1000 m trip, so a limit point is expected. Its
        // latitude must lie between the vehicle's 52.5201 and the destination's 52.5290.
        val vehicle = scooter(400.0)
        val found = directions.directions(vehicle, destination).blockingGet()
        val limit = found.vehicleRange as Directions.VehicleRange.VehicleRangeLimit
        assertTrue(limit.limit.latitude in 52.5201..52.5290)

        val route = RouteResultFactory.createRoute(rider, destination, vehicle, "Alexanderplatz", found)
        assertEquals(RestrictionType.InsufficientBattery, route.type)
        assertTrue(route.legs.any { it.type == LegType.InsufficientBattery })
    }

    @Test
    fun aVehicleShortOfRangeSharesTheRideBetweenItsTwoLegs() {
        val vehicle = scooter(400.0)
        val route = RouteResultFactory.createRoute(rider, destination, vehicle, "Alexanderplatz", directions.directions(vehicle, destination).blockingGet())
        val ride = route.legs.filter { it.type == LegType.Cycling || it.type == LegType.InsufficientBattery }
        // The ride leg and the out-of-battery leg together should still add up to about the full
        // 1000 m.
        assertTrue(ride.sumOf { it.distanceInMeters } in 900..1100)
    }

    @Test
    fun theWalkingPathToTheVehicleRunsBetweenTheTwoPoints() {
        // The vehicle sits 0.0001 degrees north and east of the rider, about 11 m north and 7 m
        // east, roughly 13 m in all. Hence the 5..20 window for minDistance.
        val walk = directions.vehicleRange(rider, scooter(20000.0).location).blockingGet()
        assertEquals(2, walk.locations.size)
        assertEquals(52.5200, walk.locations.first().latitude, 1e-5)
        assertTrue(walk.minDistance in 5.0..20.0)
    }
}
