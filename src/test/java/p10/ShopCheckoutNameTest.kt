package p10

import app.checkout2.ValmeTroStateHolder
import app.checkout2.ValmeTroUseCase
import app.config3.RetrofitConfig
import app.location.LocationTextSource
import app.moshi.MoshiFactory
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import com.aldenor.valmetro.data.api.ValmeTroApiDataSourceImpl
import io.reactivex.Maybe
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
import zone.ZoneDataSource
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/** The purchase checkout's item name, from the shop configuration on the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopCheckoutNameTest {
    private val server = PlatformServer.start()

    @After
    fun stop() = server.stop()

    private fun stateHolder(country: String): ValmeTroStateHolder {
        val retrofit = PlatformServiceApiClient(
            RetrofitConfig(null, "App", "1.0", "15", false), MoshiFactory.createMoshi(),
            PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                override fun getToken(): Maybe<String> = Maybe.just("rider-1")
            }),
        ).createRetrofit()
        val schedulers = object : SchedulerProvider {
            override val ioScheduler = Schedulers.io()
            override val mainThreadScheduler = Schedulers.trampoline()
            override val computationScheduler = Schedulers.computation()
        }
        // As valmetro.module builds the order repository, from the platform's Retrofit.
        val orders = ValmeTroApiDataSourceImpl(
            api = retrofit.create(ValmeTroApiDataSourceImpl.ValmeTroApi::class.java),
            apiToken = MoshiFactory.createMoshi(),
            schedulerProvider = schedulers,
            apiRequestTimeout = 2,
        )
        val zones = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ZoneDataSource::class.java)) { _, _, _ ->
            Single.never<Any>()
        } as ZoneDataSource
        return ValmeTroStateHolder(
            ValmeTroUseCase(zones, orders),
            object : LocationTextSource {
                override fun getCurrentLocationText(): Single<String> = Single.just(country)
            },
            ResourceProvider(RuntimeEnvironment.getApplication()),
        )
    }

    @Test
    fun theNameIsTheLanguagesThenTheCountrysThenTheShopsDefault() {
        // The shop's configuration as the platform holds it.
        (URL(server.baseUrl + "v1/shop/config").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use {
                it.write("""{"data":{"id":"shop","attributes":{"prepaidPackagesToc":{"default":"Ride packages",
                    "DE":{"default":"Fahrpakete","en":"Ride packs"}}}}}""".toByteArray())
            }
            responseCode
        }

        assertEquals("Ride packs", stateHolder("DE").getLocalizedName(Locale.ENGLISH).blockingGet())
        assertEquals("Fahrpakete", stateHolder("DE").getLocalizedName(Locale.FRENCH).blockingGet())
        assertEquals("Ride packages", stateHolder("FR").getLocalizedName(Locale.ENGLISH).blockingGet())
    }
}
