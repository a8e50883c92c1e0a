package zone

import android.content.Context
import app.config3.RetrofitConfig
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.option.Some
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.zone.ZoneRepositoryImpl
import com.aldenor.shell.model.UserLocation
import com.aldenor.zone.contract.GeoRuleDTO
import com.aldenor.zone.data.datasource.GeoZoneApiDataSource
import com.aldenor.zone.data.datasource.NearestCityStore
import com.aldenor.zone.data.datasource.SpRootZoneStorage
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
import standin.platform.PlatformServer
import usage3.UsageTracker

/** The zone rules at the rider's location, through the zone repository and its API data source, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class ZoneRepositoryTest {
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }
    private val retrofit = PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("user-a")
        })).createRetrofit()
    private val here = UserLocation(52.52, 13.40)
    private val location = object : UserLocationRepository {
        override fun fetchUserLocation(): Single<UserLocation> = Single.just(here)
        override fun fetchLastKnownLocation(): Single<UserLocation> = Single.just(here)
        override fun observeUserLocation(): Observable<UserLocation> = Observable.just(here)
    }
    private val rootZoneStorage = SpRootZoneStorage(
        UStore(RuntimeEnvironment.getApplication().getSharedPreferences("zones", Context.MODE_PRIVATE), moshi))
    private val repository = ZoneRepositoryImpl(GeoZoneApiDataSource(retrofit, moshi, schedulers), location,
        rootZoneStorage, UsageTracker(), schedulers, NearestCityStore())

    @After
    fun stop() = server.stop()

    @Test
    fun geoRulesOfTheRidersLocationAreReadFromThePlatform() {
        server.addGeoRule("rule-1", "g-1", "speed", maximum = 12, vehicleTypes = listOf("escooter", "ebicycle"))

        val rules = repository.observeGeoRules().blockingGet()

        assertEquals(listOf("rule-1"), rules.map { it.id })
        assertEquals(12, rules.single().attributes.maximum)
        assertEquals(listOf(GeoRuleDTO.RuleVehicleType.SCOOTER, GeoRuleDTO.RuleVehicleType.BIKE),
            rules.single().attributes.vehicleTypes)
    }

    @Test
    fun rootZoneOfTheLocationIsSelectedAndKeptAsTheRepositorysLabel() {
        assertEquals("city", (repository.observeSelectedZone().blockingGet() as Some).value)
        assertEquals("city", repository.title)
        assertEquals("city", rootZoneStorage.get())
    }
}
