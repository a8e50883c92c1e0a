package p10

import analytics2.LocationTracker
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.analytics.RideAnalyticsTracker
import app.analytics2.AnalyticsTracker
import app.convenience.contract.ConvenienceFeeCheckerContract
import app.convenience.fee.ConvenienceFeeConfirmationFragment
import app.convenience.fee.ConvenienceFeeFlagDefinition
import app.location.UserLocationRepository
import app.logging2.Logger as AppLogger
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import app.rental.RideDoneCallback
import app.rental.RideError
import app.rental.RideService
import app.result.Localization
import app.result.SharedPreferencesManager
import app.result.UStore
import app.ride.error.RideErrorHandler
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.model.ConvenienceFee
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlagUseCase
import java.lang.reflect.Proxy
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ride.rideModule

/** An end of ride refused for its convenience fee opens the fee sheet; paying confirms the fee and ends the ride again. */
@RunWith(RobolectricTestRunner::class)
class ConvenienceFeeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val moshi = MoshiFactory.createMoshi()

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    private val koin = startKoin {
        androidContext(app)
        modules(navigationModule, rideModule, module {
            single<FeatureFlagUseCase> { proxy { name, args -> if (name == "isEnabled") args!![0] == ConvenienceFeeFlagDefinition else null } }
            single<SharedPreferencesManager> { UStore(app.getSharedPreferences("fee", Context.MODE_PRIVATE), moshi) }
            single { PriceFormatter(null, Locale.GERMANY) }
            single<SchedulerProvider> { SchedulerProviderImpl() }
            single { LocationTracker(get(), Localization) }
            single { RideAnalyticsTracker(get(), proxy<common.Labeled>()) }
            single<AnalyticsTracker> { proxy() }
            single<ok.Tracker> { proxy() }
            single<analytics4.Logger> { proxy() }
            single<analytics4.ErrorLogger> { proxy() }
            single<AppLogger> { proxy() }
            single<com.aldenor.parking.ParkingRepository> { proxy() }
            single<UserLocationRepository> { proxy() }
            single<RideDoneCallback> { proxy() }
            single<RideService> { proxy() }
            single<parking.vps.VpsParkingFlow> { proxy() }
        })
    }.koin

    @After
    fun stop() {
        stopKoin()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun payingTheFeeConfirmsItAndEndsTheRideAgain() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        }.setup().get()
        koin.get<NavigationController>().bindToActivity(activity, android.R.id.content)
        val handler = koin.get<RideErrorHandler> { parametersOf("EndRide") }
        val actions = handler.endRideErrorEventStream.test()
        val scooter = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
            isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)

        handler.handleRideError(
            RideError.ConvenienceFeeConfirmationNeeded(ConvenienceFee(1.5, "EUR", false)), scooter,
            RideErrorHandler.ErrorConsumers({}, {}, proxy()), "MapActivityScope", {},
            RideErrorHandler.NpzErrorOverrideContext(false, "MapActivityScope"),
            RideErrorHandler.EndRideTrackingData(false, null), false, "ride-1"
        )
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.fragments.single() as ConvenienceFeeConfirmationFragment
        assertTrue(sheet.requireView().findViewById<OctopusText>(com.aldenor.app.R.id.description).text.contains("1,50"))
        sheet.requireView().findViewById<OctopusButtonPrimary>(com.aldenor.app.R.id.primary_button).callOnClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(RideErrorHandler.EndRideAction.RestartEndRideRequest), actions.values())
        assertTrue(koin.get<ConvenienceFeeCheckerContract>().isConfirmedRide("ride-1"))
        assertNull(activity.supportFragmentManager.findFragmentByTag(ConvenienceFeeConfirmationFragment::class.java.name))
        activity.finish()
    }
}
