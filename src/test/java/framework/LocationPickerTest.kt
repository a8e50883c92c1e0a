/*
 * Starts the full Koin graph against a local PlatformServer and swaps in a Robolectric Geocoder
 * primed with one Berlin address. It then asks LocationProvider for addresses around a point and
 * checks the single result it emits.
 */
package framework

import android.location.Address
import android.location.Geocoder
import app.di13.KoinStarter
import com.aldenor.shell.model.Location
import navroute.LocationProvider
import navroute.LocationRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.platform.PlatformServer
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The radar's location picker lists the addresses the geocoder finds at the rider's place. */
@RunWith(RobolectricTestRunner::class)
class LocationPickerTest {
    private val server = PlatformServer.start()

    @Before
    fun start() {
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun addressesAtTheRequestedPlaceAreListed() {
        val geocoder = Geocoder(RuntimeEnvironment.getApplication())
        // The shadow returns this list for a fromLocation lookup, so the request's coordinates
        // only need to be near the address.
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            setAddressLine(0, "Torstrasse 5"); locality = "Berlin"; latitude = 52.53; longitude = 13.40
        }))
        GlobalContext.get().loadModules(listOf(module { single { geocoder } }), allowOverride = true)

        val provider = GlobalContext.get().get<LocationProvider>()
        // The observer subscribes before the request is made, so an emission that happens at once
        // still reaches it.
        val results = provider.observeResults().test()
        provider(LocationRequest(Location(52.53, 13.40), 500.0))

        // Waits up to 5 seconds for one emission. Each emission is a list, so single() twice takes
        // the one address. Its line, locality and latitude become the row's primary text,
        // secondary text and destination.
        results.awaitCount(1, {}, TimeUnit.SECONDS.toMillis(5))
        val found = results.values().single().single()
        assertEquals(listOf("Torstrasse 5", "Berlin", 52.53), listOf(found.primaryText, found.secondaryText, found.destination.latitude))
    }
}
