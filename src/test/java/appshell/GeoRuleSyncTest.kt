/*
 * Checks GeoRuleRepository.sync against geo rules served by PlatformServer over HTTP. The Retrofit
 * client points at the server's base URL. ZoneRepositoryImpl combines that client with a fixed
 * user location, shared-preferences zone storage and trampoline schedulers, and GeoRuleRepository
 * reads rules through it. The test seeds rules keyed by geometry id and then calls sync(). It then
 * checks how the repository folds the rules for each geometry into one spec, which geometries it
 * drops and which ones it keeps for e-bikes.
 */
package appshell

import android.app.Application
import android.content.Context
import app.config3.RetrofitConfig
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.usage.FeatureGatedTimer
import app.usage.PerformanceTracker
import app.zone.ZoneRepositoryImpl
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.aldenor.zone.data.datasource.GeoZoneApiDataSource
import com.aldenor.zone.data.datasource.NearestCityStore
import com.aldenor.zone.data.datasource.SpRootZoneStorage
import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter
import featureflags.FeatureFlagUseCase
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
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
import parkingzone.GeoRule.RuleSpec
import ride.map.GeoRuleRepository
import standin.platform.PlatformServer
import usage3.UsageTracker

/** The app start's geo rule sync: the zone's rules from the platform stand-in, merged per geometry. */
@RunWith(RobolectricTestRunner::class)
class GeoRuleSyncTest {
    /**
     * Started when the test instance is built and stopped after the test, so the seeded rules
     * belong to this test alone.
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Trampoline schedulers run the zone and rule calls on the calling thread, so blockingAwait
     * returns with all work done.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }
    /**
     * Sends every platform call to the local server, with "user-a" as the token.
     */
    private val retrofit = PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("user-a")
        })).createRetrofit()
    /**
     * All three location calls answer this one point, so the zone lookup always uses the same
     * position.
     */
    private val here = UserLocation(52.52, 13.40)
    private val location = object : UserLocationRepository {
        override fun fetchUserLocation(): Single<UserLocation> = Single.just(here)
        override fun fetchLastKnownLocation(): Single<UserLocation> = Single.just(here)
        override fun observeUserLocation(): Observable<UserLocation> = Observable.just(here)
    }
    /**
     * isEnabled answers false for every flag and every parameter getter answers null, so
     * FeatureGatedTimer runs with all flags off.
     */
    private val flags = object : FeatureFlagUseCase {
        override fun init(forceRequest: Boolean) = Single.just(true)
        override fun isEnabled(flag: FeatureFlag) = false
        override fun getString(flag: FeatureFlag, parameter: FeatureFlagParameter): String? = null
        override fun getInt(flag: FeatureFlag, parameter: FeatureFlagParameter): Int? = null
        override fun getDouble(flag: FeatureFlag, parameter: FeatureFlagParameter): Double? = null
        override fun getFlagValue(flag: FeatureFlag, parameter: FeatureFlagParameter): Boolean? = null
    }
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * ZoneRepositoryImpl reads zone data through the API data source and stores the root zone in
     * the "zones" preferences.
     */
    private val zones = ZoneRepositoryImpl(GeoZoneApiDataSource(retrofit, moshi, schedulers), location,
        SpRootZoneStorage(UStore(app.getSharedPreferences("zones", Context.MODE_PRIVATE), moshi)), UsageTracker(),
        schedulers, NearestCityStore())
    private val repository = GeoRuleRepository(zones, FeatureGatedTimer(flags, PerformanceTracker(app, zones)))

    @After
    fun stop() = server.stop()

    @Test
    fun noGoWinsItsGeometryAndSlowNoParkingMergeIntoOneRule() {
        // Each rule is an id, a geometry id and a rule type. Several rules on one geometry get
        // merged.
        server.addGeoRule("r1", "g-1", "no-go")
        server.addGeoRule("r2", "g-1", "no-parking")
        server.addGeoRule("r3", "g-2", "reduced-speed", maximum = 12, vehicleTypes = listOf("escooter"))
        server.addGeoRule("r4", "g-2", "no-parking")
        server.addGeoRule("r5", "g-3", "parking-mode", value = "mandatory")
        // A lone "parking" rule on g-4 is expected to leave no entry at all.
        server.addGeoRule("r6", "g-4", "parking")

        // Blocks until the rules have been fetched and merged.
        repository.sync().blockingAwait()

        val rules = repository.allRules.value
        // The merged map has one entry per geometry id, and g-4 is missing.
        assertEquals(setOf("g-1", "g-2", "g-3"), rules.keys)
        // On g-1, no-go outranks no-parking, so the no-parking rule leaves no trace.
        assertEquals(RuleSpec.NoGoSpec, rules.getValue("g-1").spec)
        // On g-2, reduced-speed and no-parking combine into one merged spec.
        assertEquals(RuleSpec.ReducedSpeedNoParkingSpec, rules.getValue("g-2").spec)
        // The server's "escooter" vehicle type comes back as Vehicle.Type.SCOOTER.
        assertEquals(listOf(Vehicle.Type.SCOOTER), rules.getValue("g-2").vehicleTypes)
        // The parking mode's "mandatory" value becomes the MANDATORY type.
        assertEquals(RuleSpec.ParkingModeSpec(RuleSpec.ParkingModeSpec.ParkingModeType.MANDATORY), rules.getValue("g-3").spec)
        // g-2, whose rule is limited to e-scooters, is left out of the e-bike rules.
        assertEquals(setOf("g-1", "g-3"), repository.ebikeRules.value.keys)
    }
}
