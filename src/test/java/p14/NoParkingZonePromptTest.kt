package p14

import afterride.AfterRidePictureRepository
import app.permission2.PermissionChecker
import app.res.ArCoreResultPublisher
import app.ride.ZenvoLiaGate
import app.ride.endcamera.ZenvoLiaState
import analytics2.LocationTracker
import android.content.Context
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.analytics.RideAnalyticsTracker
import app.di11.mapScopeModule
import app.idling.IdlingResourceManager
import app.idling.NoOpIdlingResourceManager
import app.location.UserLocationRepository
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
import app.schedulers.SchedulerProvider
import app.ride.error.RideErrorHandler
import app.velratro.ui.VelraTroFragment
import com.aldenor.app.ui.map.GallaRoViewModel
import com.aldenor.shell.model.RideDetails
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.util.Locale
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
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

/** An end of ride refused for an overridable no-parking zone asks the rider; "I can park here" ends the ride again, overriding the zone. */
@RunWith(RobolectricTestRunner::class)
class NoParkingZonePromptTest {
    private val app = RuntimeEnvironment.getApplication()
    private val overrides = mutableListOf<Any?>()
    private val scooter = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    private val rideService: RideService = proxy { name, args ->
        when (name) {
            "observeRideState" -> Observable.just(RideState.GallaRo.SingleRide.InNormalRide(RideDetails("ride-1", DateTime.now(), 4711, "v-1", scooter), false))
            "endRideQuick" -> {
                overrides += args!![2]
                if (overrides.size == 1) Single.error<Any>(RideError.VehicleInNoParkingArea(true)) else Single.never<Any>()
            }
            else -> null
        }
    }

    private val koin = startKoin {
        androidContext(app)
        modules(navigationModule, rideModule, module {
            single<FeatureFlagUseCase> { proxy() }
            single<SharedPreferencesManager> { UStore(app.getSharedPreferences("npz", Context.MODE_PRIVATE), MoshiFactory.createMoshi()) }
            single { PriceFormatter(null, Locale.GERMANY) }
            single { LocationTracker(get(), Localization) }
            single { RideAnalyticsTracker(get(), proxy<common.Labeled>()) }
            single<ok.Tracker> { proxy() }
            single<app.logging2.Logger> { proxy() }
            single<app.analytics2.AnalyticsTracker> { proxy() }
            single<UserLocationRepository> { proxy() }
            single<RideDoneCallback> { proxy() }
            single { rideService }
            single<parking.vps.VpsParkingFlow> { proxy { _, _ -> false } }
            single<com.aldenor.parking.ParkingContract> { proxy { _, _ -> Single.just(false) } }
            single<SchedulerProvider> { proxy { _, _ -> io.reactivex.schedulers.Schedulers.trampoline() } }
            single<IdlingResourceManager> { NoOpIdlingResourceManager() }
        }, mapScopeModule)
    }.koin

    @After
    fun stop() {
        stopKoin()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun answerPrompt(button: Int): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        }.setup().get()
        koin.get<NavigationController>().bindToActivity(activity, android.R.id.content)
        val viewModel = GallaRoViewModel(rideService, koin.get<RideErrorHandler> { parametersOf("EndRide") }, koin.get(), koin.get(), koin.get(),
            ArCoreResultPublisher(), ZenvoLiaGate(koin.get(), ZenvoLiaState()), koin.get(),
            AfterRidePictureRepository(), PermissionChecker(RuntimeEnvironment.getApplication()), koin.get())

        viewModel.endRide()
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = activity.supportFragmentManager.fragments.single() as VelraTroFragment
        prompt.requireView().findViewById<Button>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun canParkHereEndsTheRideAgainOverridingTheZone() {
        val activity = answerPrompt(com.aldenor.app.R.id.velraTroParkHereButton)

        assertEquals(listOf(false, true), overrides)
        assertEquals(emptyList<Any>(), activity.supportFragmentManager.fragments)
        activity.finish()
    }

    /** "I am in a no parking zone": the zone error's route (ObneZoState) shows its sheet. */
    @Test
    fun inTheZoneShowsTheZoneErrorSheet() {
        val activity = answerPrompt(com.aldenor.app.R.id.velraTroInNpzButton)

        val sheet = activity.supportFragmentManager.fragments.single() as obnezo.ObneZoDialogFragment
        assertEquals(app.getString(com.aldenor.app.R.string.notAllowedToPark),
            sheet.requireView().findViewById<android.widget.TextView>(com.aldenor.app.R.id.title).text.toString())
        activity.finish()
    }
}
