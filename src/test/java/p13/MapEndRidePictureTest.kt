package p13

import app.endride.EndElvoZoController
import app.featureflags2.AfterRidePictureFeature
import com.aldenor.app.TierApplication
import com.aldenor.endridepicture.presentation.EndRidePictureActivity
import com.aldenor.shell.model.RideState
import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter
import featureflags.FeatureFlagUseCase
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.instance.InstanceFactory
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qo.MandatoryEndRidePicture

/** With the mandatory end-ride picture on, the map's end of ride opens the camera; the picture taken ends the ride. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
@OptIn(KoinInternalApi::class)
class MapEndRidePictureTest : StartedMapEndRide() {
    /** The app's definitions the test's flag replaces (see p14.MapNavigationEntryTest). */
    private var replaced: List<InstanceFactory<*>> = emptyList()

    @After
    fun drop() = replaced.forEach { it.dropAll() }

    @Test
    fun theMandatoryPictureEndsTheRide() {
        val koin = GlobalContext.get()
        val flags = koin.get<FeatureFlagUseCase>()
        replaced = koin.instanceRegistry.instances.values.toList()
        loadKoinModules(module {
            single<FeatureFlagUseCase> {
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlagUseCase::class.java)) { _, method, args ->
                    if (method.name in setOf("isEnabled", "getFlagValue") && (args?.get(0) as? FeatureFlag)?.key == AfterRidePictureFeature.key &&
                        (method.name == "isEnabled" || (args[1] as FeatureFlagParameter).key == AfterRidePictureFeature.mandatory.key)) true
                    else method.invoke(flags, *(args ?: emptyArray()))
                } as FeatureFlagUseCase
            }
        })
        val map = endRideAt(52.52, 13.40)
        idleUntil { shadowOf(map).peekNextStartedActivity() != null }
        assertEquals(EndRidePictureActivity::class.java.name, shadowOf(map).nextStartedActivity.component!!.className)
        val ride = rides.observeRideState().blockingFirst() as RideState.GallaRo.SingleRide

        koin.get<MandatoryEndRidePicture>().recordPicture(EndElvoZoController::class.java.name, ride.rideDetails.id)
        idleUntil { rides.observeRideState().blockingFirst() is RideState.NoRide }
        assertTrue(rides.observeRideState().blockingFirst() is RideState.NoRide)
    }
}
