/*
 * Builds the rebalancing view model from RenvaRoModules in a private Koin application and reads
 * the first state it emits. Every collaborator is a proxy that answers by method name. The zone
 * repository always yields zone-1 with one 10-minute incentive, and the flag proxy reports the
 * feature on or off from flagOn. All schedulers are trampoline, so blockingFirst gets that state
 * on the test thread.
 */
package ride

import android.content.Context
import app.analytics2.SessionTracker
import app.customer.CustomerUseCase
import app.idling.IdlingResourceManager
import app.moshi.MoshiFactory
import app.navigation5.DestinationListener
import app.navigation5.NavigationController
import app.option.Option
import app.result.SharedPreferencesManager
import app.resources2.ResourceProvider
import app.result.UStore
import app.schedulers.SchedulerProvider
import com.aldenor.renvaro.ui.RenvaRoFeatures
import com.aldenor.renvaro.ui.RenvaRoViewModel
import com.aldenor.shell.model.Incentive
import featureflags.FeatureFlagParameter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import t80.RenvaRoModules
import zone.ZoneConfig
import zone.ZoneConfigResult

/** The rider rebalancing screen's pages, from the zone's config and the rebalancing flag, as RenvaRoModules builds them. */
@RunWith(RobolectricTestRunner::class)
class RiderRebalanceTest {
    /**
     * The flag proxy reads this on every isEnabled call, so a test must set it before calling
     * viewModel.
     */
    private var flagOn = true

    /**
     * Implements interface T with a JDK dynamic proxy that passes each call's method name and
     * arguments to answer. A proxy cannot return null for a primitive boolean, so a null answer
     * becomes false when the method returns one. Any other null answer is returned as null.
     */
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args) ?: if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    private fun viewModel(): RenvaRoViewModel {
        val app = RuntimeEnvironment.getApplication()
        val moshi = MoshiFactory.createMoshi()
        // Each call gets a fresh koinApplication instead of the global context, so nothing carries
        // over between tests and no stopKoin is needed.
        return koinApplication {
            modules(RenvaRoModules.module, module {
                single { moshi }
                // Retrofit.Builder will not build without a base URL.
                single(named("platform.api.retrofit")) { Retrofit.Builder().baseUrl("http://127.0.0.1/").build() }
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("rebalance", Context.MODE_PRIVATE), moshi) }
                // Trampoline runs each task on the calling thread, so the view model's chains
                // finish before blockingFirst returns.
                single<SchedulerProvider> {
                    object : SchedulerProvider {
                        override val ioScheduler = Schedulers.trampoline()
                        override val mainThreadScheduler = Schedulers.trampoline()
                        override val computationScheduler = Schedulers.trampoline()
                    }
                }
                single { ResourceProvider(app) }
                single { IdlingResourceManager() }
                single<DestinationListener> { answering { _, _ -> null } }
                single<NavigationController> { answering { _, _ -> null } }
                single<featureflags.FeatureFlagUseCase> {
                    answering { name, args ->
                        when (name) {
                            "isEnabled" -> flagOn
                            "getFlagValue" -> true
                            "getInt" -> if ((args!![1] as FeatureFlagParameter).key == "min_distance") 500 else 2
                            else -> null
                        }
                    }
                }
                single<zone.ZoneRepository> {
                    answering { name, _ ->
                        when (name) {
                            "observeSelectedZone" -> Single.just(Option.of("zone-1"))
                            "loadZoneConfig" -> Single.just(ZoneConfigResult.Success(ZoneConfig("zone-1", false, null, false, null,
                                emptyList(), null, ZoneConfig.DalvaLiaConfig(listOf(Incentive(10, "minutes")), true))))
                            else -> null
                        }
                    }
                }
                single<zone.ZoneDataSource> { answering { _, _ -> null } }
                single<SessionTracker> { answering { _, _ -> null } }
                single<com.aldenor.parking.ParkingContract> { answering { _, _ -> null } }
                // Only isAuthenticated answers true, and every other boolean call falls back to
                // false.
                single<CustomerUseCase> { answering { name, _ -> if (name == "isAuthenticated") true else null } }
                single<analytics2.UserTraitsProvider> { answering { _, _ -> null } }
            })
        }.koin.get()
    }

    @Test
    fun aZoneWithBothBonusesShowsThePickUpAndTheDropOffPage() {
        val state = viewModel().stateStream.blockingFirst()
        val features = state.features as RenvaRoFeatures.Both
        assertEquals(false, state.loading)
        // With the flag on, the Both case for this config carries 3 ride-info details and 4
        // drop-off details.
        assertEquals(listOf(3, 4), listOf(features.rideInfo.details.size, features.dropOffInfo.details.size))
    }

    @Test
    fun withTheFlagOffTheZoneHasNoBonusPage() {
        // This is set before viewModel so the very first isEnabled call sees false.
        flagOn = false
        // With the flag off, the first state carries no features at all.
        assertNull(viewModel().stateStream.blockingFirst().features)
    }
}
