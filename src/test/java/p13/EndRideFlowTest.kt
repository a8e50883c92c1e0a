package p13

import analytics2.LocationTracker
import android.Manifest
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import afterride.AfterRidePictureRepository
import app.analytics.RideAnalyticsTracker
import app.analytics2.AnalyticsTracker
import app.di11.mapScopeModule
import app.endride.EndElvoZoController
import app.featureflags2.ViewIds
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
import app.res.ArCoreResultPublisher
import app.resources2.ResourceProvider
import app.result.Localization
import app.result.SharedPreferencesManager
import app.result.UStore
import app.ride.endcamera.ZenvoLiaState
import app.schedulers.SchedulerProvider
import com.aldenor.afterridepicture.AfterRidePictureActivity
import com.aldenor.app.ui.map.GallaRoViewModel
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.endridecameralocation.ZenvoLiaLocationActivity
import com.aldenor.endridecameralocation.endRideModule
import com.aldenor.endridepicture.presentation.EndRidePictureActivity
import com.aldenor.octopus.component.bottomsheet.OctopusModalBottomSheet
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.ParkingRecognitionDecision
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.RideDetails
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter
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
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qo.MandatoryEndRidePicture
import ride.rideModule

/**
 * The map's end of ride (its GallaRoViewModel, as the map scope builds it) opens the end-ride camera screens the flags
 * ask for: the mandatory end-ride picture, the camera-location step, the accurate parking override after a refusal,
 * and the after-ride picture before the summary (sent as the map resumes); each screen's result carries the end on.
 */
@RunWith(RobolectricTestRunner::class)
class EndRideFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scooter = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)
    private val ended = EndRideData("r-1", 12, 4711, false, EndRideData.PriraLio("2.50", "EUR"), ParkingRecognitionDecision.GOOD_PARKING)
    private var flags = setOf<String>()
    private val ends = mutableListOf<Boolean>()
    private var answers = mutableListOf<Single<EndRideData>>()

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    private val rideService: RideService = proxy { name, args ->
        when (name) {
            "observeRideState" -> Observable.just(RideState.GallaRo.SingleRide.InNormalRide(RideDetails("r-1", DateTime.now(), 4711, "v-1", scooter), false))
            "endRideQuick" -> { ends += args!![1] as Boolean; answers.removeFirstOrNull() ?: Single.never<EndRideData>() }
            else -> null
        }
    }

    private val koin = startKoin {
        androidContext(app)
        modules(navigationModule, rideModule, mapScopeModule, endRideModule, photo.photoModule, module {
            single<FeatureFlagUseCase> { proxy { n, a ->
                val flag = (a?.getOrNull(0) as? FeatureFlag)?.key
                when (n) {
                    "isEnabled" -> flag in flags
                    "getFlagValue" -> "$flag.${(a!![1] as FeatureFlagParameter).key}" in flags
                    else -> null
                }
            } }
            single<SharedPreferencesManager> { UStore(app.getSharedPreferences("end", Context.MODE_PRIVATE), MoshiFactory.createMoshi()) }
            single { PriceFormatter(null, Locale.GERMANY) }
            single { ResourceProvider(app) }
            single { ZenvoLiaState() }
            single { LocationTracker(get(), Localization) }
            single { RideAnalyticsTracker(get(), proxy<common.Labeled>()) }
            single<ok.Tracker> { proxy() }
            single<app.logging2.Logger> { proxy() }
            single<AnalyticsTracker> { proxy() }
            single<UserLocationRepository> { proxy() }
            single<RideDoneCallback> { proxy() }
            single { rideService }
            single<com.aldenor.parking.ParkingContract> { proxy { _, _ -> Single.just(false) } }
            single<SchedulerProvider> { proxy { _, _ -> io.reactivex.schedulers.Schedulers.trampoline() } }
            single<IdlingResourceManager> { NoOpIdlingResourceManager() }
        })
    }.koin

    @After
    fun stop() {
        stopKoin()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun map(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
        get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
    }.setup().get().also { koin.get<NavigationController>().bindToActivity(it, android.R.id.content) }

    private fun opened(map: AppCompatActivity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(map).nextStartedActivity?.component?.className
    }

    @Test
    fun theMandatoryPictureComesFirstAndTheTakenPictureEndsTheRide() {
        flags = setOf("after_ride_picture", "after_ride_picture.mandatory")
        val map = map()
        val viewModel = koin.get<GallaRoViewModel>()

        viewModel.confirmEndRide()
        assertEquals(EndRidePictureActivity::class.java.name, opened(map))
        assertEquals(emptyList<Boolean>(), ends)

        koin.get<MandatoryEndRidePicture>().recordPicture(EndElvoZoController::class.java.name, "r-1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), ends)
    }

    @Test
    fun aScooterWhoseParkingTheCameraChecksOpensTheCameraLocationStepAndItsLocationEndsTheRide() {
        flags = setOf("end_ride_camera_location", "end_ride_camera_location.vps_scooter_switch")
        val map = map()
        val viewModel = koin.get<GallaRoViewModel>()

        viewModel.confirmEndRide()
        assertEquals(ZenvoLiaLocationActivity::class.java.name, opened(map))

        koin.get<ArCoreResultPublisher>().succeed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), ends)
    }

    @Test
    fun aNoParkingZoneRefusalOffersAccurateParkingWhichOpensTheCameraLocationStep() {
        flags = setOf("rf_accurate_parking_override")
        answers = mutableListOf(Single.error(RideError.VehicleInNoParkingArea(false)))
        val map = map()
        koin.get<GallaRoViewModel>().endRide()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = map.supportFragmentManager.findFragmentByTag("OctopusBottomSheet") as OctopusModalBottomSheet
        sheet.dialog!!.findViewById<OctopusButtonPrimary>(ViewIds.bottomPrimaryButton).callOnClick()
        val step = shadowOf(map).nextStartedActivity
        assertEquals(ZenvoLiaLocationActivity::class.java.name, step.component!!.className)
        assertEquals(scooter, step.getParcelableExtra<Vehicle>("EXTRA_VEHICLE"))
    }

    @Test
    fun aDueAfterRidePictureComesBeforeTheSummary() {
        flags = setOf("after_ride_picture")
        answers = mutableListOf(Single.just(ended))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val map = map()
        val viewModel = koin.get<GallaRoViewModel>()
        // The summary's event (the loading sheet's come and go around the end)
        val events = viewModel.navigator.filter { it is AppNavigationEvent.OpenRideSummary }.test()

        viewModel.endRide()
        shadowOf(Looper.getMainLooper()).idle()
        val picture = shadowOf(map).nextStartedActivity
        assertEquals(AfterRidePictureActivity::class.java.name, picture.component!!.className)
        events.assertNoValues()

        koin.get<AfterRidePictureRepository>().submit(picture.getStringExtra(AfterRidePictureActivity.KEY_REQUEST_CODE)!!,
            picture.getParcelableExtra<RentalSummaryInfo>(AfterRidePictureActivity.KEY_RENTAL_SUMMARY)!!)
        viewModel.onViewResumed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("r-1", (events.values().single() as AppNavigationEvent.OpenRideSummary).rental.id)
    }
}
