package ride

import app.option.Option
import app.usage.FeatureGatedTimer
import app.usage.PerformanceTracker
import com.aldenor.shell.model.Vehicle
import com.aldenor.zone.contract.GeoRuleDTO
import com.aldenor.zone.contract.NearestCityConfig
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import parkingzone.GeoRule.RuleSpec
import ride.map.GeoRuleRepository
import zone.ZoneConfigResult
import zone.ZoneRepository

/** The geo rules the app syncs at start: one rule per geometry, no-go before the rest, parking areas left out. */
@RunWith(RobolectricTestRunner::class)
class GeoRuleRepositoryTest {

    private fun rule(geometry: String, spec: String, value: String? = null, types: List<GeoRuleDTO.RuleVehicleType>? = null) =
        GeoRuleDTO("$geometry-$spec", "geo-rule", GeoRuleDTO.Attributes(geometry, "root-1", spec, spec, "kmh",
            "2024-01-01", "2024-01-01", 10, 20, types, value))

    @Test
    fun rulesAreMergedPerGeometryWithNoGoFirstAndParkingLeftOut() {
        val rules = listOf(
            rule("a", "reduced-speed"), rule("a", "no-parking"),
            rule("b", "no-parking"), rule("b", "no-go"),
            rule("c", "parking-mode", value = "mandatory", types = listOf(GeoRuleDTO.RuleVehicleType.BIKE)),
            rule("d", "parking"),
        )
        val zones = object : ZoneRepository {
            override fun observeZoneState(): Single<ZoneConfigResult> = Single.never()
            override fun observeNearestCity(): Single<NearestCityConfig> = Single.never()
            override fun refresh() = Unit
            override fun observeSelectedZone(): Single<Option<String>> = Single.never()
            override fun observeGeoRules() = Single.just(rules)
            override fun loadZoneConfig(rootZoneId: String): Single<ZoneConfigResult> = Single.never()
            override fun clearCache() = Unit
        }
        val repository = GeoRuleRepository(zones, FeatureGatedTimer(silent(), PerformanceTracker(RuntimeEnvironment.getApplication(), zones)))

        repository.sync().blockingAwait()

        val specs = repository.allRules.value.mapValues { it.value.spec }
        assertEquals(mapOf("a" to RuleSpec.ReducedSpeedNoParkingSpec, "b" to RuleSpec.NoGoSpec,
            "c" to RuleSpec.ParkingModeSpec(RuleSpec.ParkingModeSpec.ParkingModeType.MANDATORY)), specs)
        assertEquals(setOf("a", "b", "c"), repository.ebikeRules.value.keys)
        assertEquals(setOf("a", "b"), repository.scooterRules.value.keys)
    }
}
