/*
 * Builds RadarUseCaseImpl by hand from a RadarRepository with two data sources: the API data
 * source, over Retrofit to a local PlatformServer, and a local data source backed by
 * SharedPreferences through UStore. Schedulers are trampolines. Each call to radarUseCase builds a
 * new stack over the same preferences, which the tests treat as a restart: only what was written
 * to preferences and what the server answers carries over. The tests then check the status after
 * setting, refreshing, stopping and expiry.
 */
package vehiclemap

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.result.UStore
import app.schedulers.SchedulerProvider
import com.aldenor.radar.data.datasource.RadarApiDataSourceImpl
import com.aldenor.radar.data.datasource.RadarDataSource
import com.aldenor.shell.model.RadarStatus
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.RadarRepository
import standin.platform.PlatformServer
import usecase.RadarUseCaseImpl

/** Turning the radar on for a place and time, against the platform stand-in, and its status after. */
@RunWith(RobolectricTestRunner::class)
class RadarTest {
    private val server = PlatformServer.start()
    /**
     * Trampolines make fetch, refresh and stop finish before the blocking calls return.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }
    private val moshi = MoshiFactory.createMoshi()
    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false),
        moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()
    /**
     * Shared by every stack this test builds, which is how a kept radar survives to the next
     * stack.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("radar", Context.MODE_PRIVATE)

    /**
     * A new use case, repository and data sources on each call, over the same client and
     * preferences.
     */
    private fun radarUseCase() = RadarUseCaseImpl(
        RadarRepository(RadarApiDataSourceImpl(retrofit, moshi), RadarDataSource(UStore(prefs, moshi))), schedulers
    )

    @After
    fun stop() = server.stop()

    @Test
    fun aRadarSetForAPlaceRunsUntilItsTimeIsUpAndOutlivesARestart() {
        val radar = radarUseCase()
        // Subscribed before the fetch, so the status emitted by setting the radar is captured.
        val statuses = radar.radarStatusStream().test()
        val set = radar.fetchRadar("zone-berlin", DateTime.now().plusMinutes(5), 52.52, 13.40).blockingGet()
        assertEquals(52.52, set.latitude, 1e-9)
        // The radius and time are the server's answer, not values the test passed in.
        assertEquals(250, set.radius)
        assertEquals(600L, set.time)
        assertTrue(set.active)
        assertTrue(statuses.values().last() is RadarStatus.RadarOn)

        // a new start reads the radar kept and asks the platform again: it is still running
        val restarted = radarUseCase()
        restarted.refreshRadar().blockingAwait()
        // The restarted stack must refresh to the same radar id that the first stack set.
        assertEquals(set.radarId, (restarted.getRadarStatus().blockingGet() as RadarStatus.RadarOn).radar.radarId)

        // stopped (the sheet's cancel, a push): off, and neither a refresh nor a restart turns it on again
        restarted.stopRadar().blockingAwait()
        restarted.refreshRadar().blockingAwait()
        assertEquals(RadarStatus.RadarOff, restarted.getRadarStatus().blockingGet())
        // A third stack, built after the stop, must read the radar as off too.
        assertEquals(RadarStatus.RadarOff, radarUseCase().getRadarStatus().blockingGet())
    }

    @Test
    fun aRadarWhoseTimeRunsOutIsOffOnTheNextRefresh() {
        val radar = radarUseCase()
        // started almost ten minutes ago: the platform keeps it for two seconds more
        radar.fetchRadar("zone-berlin", DateTime.now().minusSeconds(598), 52.52, 13.40).blockingGet()
        assertTrue(radar.getRadarStatus().blockingGet() is RadarStatus.RadarOn)
        // 2500 ms outlasts the two seconds left by half a second, so the refresh asks the server
        // after the radar has ended.
        Thread.sleep(2500)
        radar.refreshRadar().blockingAwait()
        assertEquals(RadarStatus.RadarOff, radar.getRadarStatus().blockingGet())
    }
}
