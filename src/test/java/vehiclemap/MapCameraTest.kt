/*
 * Checks the map camera and the map event wiring through a Koin context started in a field
 * initializer and stopped after each test. The first test sets up a CameraController on a
 * MapboxMap and the store resolved from Koin. It then compares the map's camera state with the
 * zoom and region that the same store publishes through MapStateSource. Rx test observers
 * subscribe before the camera moves so they capture those emissions. The second test sends events
 * through the EventListener binding and reads them back from the interaction repository.
 */
package vehiclemap

import app.di10.BookingDefinition
import app.di10.CacheDefinition
import app.di10.DefaultConfigDefinition
import app.di10.RepositoryWrapperDefinition
import app.map.camera.CameraController
import app.map.camera.MapVisibleRegionStore
import app.map.interaction.MapInteractionRelay
import app.resources2.ResourceProvider
import com.aldenor.shell.model.TierMapCameraPosition
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import interaction.MapInteractionRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import parkingzone.EventListener
import parkingzone.MapEvent
import parkingzone.MapStateSource
import ride.map.MapboxInteractionReporter
import startup3.AppInfoProvider

@RunWith(RobolectricTestRunner::class)
class MapCameraTest {
    private val koin = startKoin {
        modules(module {
            single<MapInteractionRelay>(definition = DefaultConfigDefinition())
            single<MapInteractionRepository>(definition = RepositoryWrapperDefinition())
            // A factory creates a new reporter on each get of EventListener. The two sends in the
            // event test therefore come from separate reporters and meet only in the single
            // repository.
            factory<MapboxInteractionReporter>(definition = BookingDefinition()) bind EventListener::class
            // bind makes this one single resolvable as MapStateSource too. The camera's store and
            // the source the test reads are therefore the same instance.
            single<MapVisibleRegionStore>(definition = CacheDefinition()) bind MapStateSource::class
        })
    }.koin

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aCameraPositionMovesTheMapAndPublishesTheRegion() {
        val map = MapboxMap()
        val camera = CameraController().apply {
            mapboxMap = map
            gestureState = AppInfoProvider(ResourceProvider(RuntimeEnvironment.getApplication()))
            visibleRegionStore = koin.get()
        }
        val mapState = koin.get<MapStateSource>()
        // Subscribed before the camera moves, so the emissions caused by applyCameraPosition are
        // captured.
        val zoom = mapState.zoomLevel().test()
        val region = mapState.visibleRegion().test()

        camera.applyCameraPosition(TierMapCameraPosition(lat = 52.52, lng = 13.40, animate = false, zoomLevel = 15.0, paddingBottom = 120.0))

        val state = map.cameraState
        assertEquals(13.40, state.center.longitude(), 1e-9)
        assertEquals(52.52, state.center.latitude(), 1e-9)
        assertEquals(15.0, state.zoom, 0.0)
        // The paddingBottom of 120 lands in the third slot of EdgeInsets (top, left, bottom,
        // right); the other sides stay 0.
        assertEquals(EdgeInsets(0.0, 0.0, 120.0, 0.0), state.padding)
        // The store publishes the zoom as a Float, 15f, even though the position gave 15.0 as a
        // Double.
        zoom.assertValue(15f)
        assertEquals(52.52, region.values().single().location.latitude, 1e-9)
        // a position without a center keeps the map's center
        camera.applyCameraPosition(TierMapCameraPosition(lat = 1.0, zoomLevel = 10.0))
        // Only lat was given, so the centre is not moved: longitude stays 13.40 from the first
        // call, while the zoom changes to 10.
        assertEquals(13.40, map.cameraState.center.longitude(), 1e-9)
        assertEquals(10.0, map.cameraState.zoom, 0.0)
    }

    @Test
    fun mapEventsReachTheInteractionRepository() {
        val events = koin.get<MapInteractionRepository>().scanResults().test()

        koin.get<EventListener>().onEvent(MapEvent.OnMapReady)
        koin.get<EventListener>().onEvent(MapEvent.ParkingSpotShown)

        // assertValues requires exactly these two events, in this order, with nothing else.
        events.assertValues(MapEvent.OnMapReady, MapEvent.ParkingSpotShown)
    }
}
