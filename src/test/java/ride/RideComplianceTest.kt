/*
 * Builds a RideComplianceUseCase directly over a RideTripRepository that talks to a PlatformServer
 * through Retrofit, and a FeatureFlagRepository that reads SharedPreferences. It then classifies
 * the trip of a ride that was started and moved once on that server. The flags are written into
 * the same UStore the flag repository reads, so tests set them before fetching. With no flags
 * written, the use case reports NONE.
 */
package ride

import android.content.Context
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.repository.RideTripRepository
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.ride.RideComplianceUseCase
import app.ride.RideComplianceUseCase.ComplianceStatus
import com.aldenor.ride.contract.internal.RideRepositoryImpl
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlagRepository
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.platform.PlatformServer

/** The after-ride compliance: a rental's path and findings from the platform stand-in, asked for as the flags say. */
@RunWith(RobolectricTestRunner::class)
class RideComplianceTest {
    /**
     * JUnit creates a fresh instance for each test method, so every test gets its own server,
     * which stop() shuts down afterwards.
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * The token source always answers the same token, so authenticated calls go out without any
     * login step.
     */
    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false),
        moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()
    /**
     * The same preferences feed the flag repository below, so the flags the tests put here are
     * what compliance reads.
     */
    private val preferences = UStore(RuntimeEnvironment.getApplication().getSharedPreferences("flags", Context.MODE_PRIVATE), moshi)
    private val compliance = RideComplianceUseCase(RideTripRepository(moshi, retrofit), FeatureFlagRepository(preferences))
    private val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
        Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)

    init {
        // The vehicle stands in the stand-in's fleet, and the rider has a card on file.
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
    }

    @After
    fun stop() = server.stop()

    private fun ride(): RentalSummaryInfo {
        // Trampoline schedulers run the repository's work on the calling thread, so the blocking
        // calls below return without waiting on other threads.
        val rides = RideRepositoryImpl(moshi, retrofit, object : SchedulerProvider {
            override val ioScheduler = Schedulers.trampoline()
            override val mainThreadScheduler = Schedulers.trampoline()
            override val computationScheduler = Schedulers.trampoline()
        })
        // The cast fails the test if the start comes back as any state other than ReservedRide.
        val rental = rides.startRide(Location(52.52, 13.40), vehicle.id, null).blockingGet() as RideState.ReservedRide
        // One reported position after the start location gives the trip two points, which the
        // first test asserts as coordinates.size == 2.
        rides.reportRideLocation(rental.id, Location(52.53, 13.41)).blockingAwait()
        // Built by hand from the rental's id and the test vehicle rather than from an end-ride
        // response, since this ride is never ended.
        return RentalSummaryInfo(rental.id, 5, vehicle.code, RentalSummaryInfo.RentalCost(null, null, null, null), vehicle, false)
    }

    @Test
    fun withTheChecksOnAScooterRideWithoutFindingsIsCompliant() {
        // Turns on the rollout flag and both check flags; the check flags are stored as the string
        // "true". With all three set and no findings, the ride classifies as COMPLIANT.
        preferences.putBoolean("feature_flag.after_ride_compliance", true)
        preferences.putString("feature_flag.after_ride_compliance.show_sidewalk", "true")
        preferences.putString("feature_flag.after_ride_compliance.show_tandem", "true")

        val trip = compliance.fetchRideTrip(ride()).blockingGet()

        assertEquals(ComplianceStatus.COMPLIANT, compliance.classifyRiding(trip))
        assertEquals(2, trip.coordinates.size)
    }

    @Test
    fun withTheRolloutOffNoComplianceDataIsAskedFor() {
        // No flag is written in this test, so the rollout reads off and classifyRiding yields NONE
        // even though the ride has a path on the server.
        assertEquals(ComplianceStatus.NONE, compliance.classifyRiding(compliance.fetchRideTrip(ride()).blockingGet()))
    }
}
