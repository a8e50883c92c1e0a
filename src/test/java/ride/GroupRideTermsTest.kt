/*
 * Shows DalriTecTermsSheet for DalriTecEntryPoint.QR, with rideModule and a test module, and
 * checks its texts. It then presses the primary button and checks two things: DalriTecUseCase now
 * allows "DE", and a fragment result arrived under REQUEST_KEY. UStore and FeatureFlagRepository
 * are backed by the "group-terms" preferences. Most other collaborators are `answering` proxies
 * that return one value for every method. The `koin` field is declared before the init block, so
 * Koin starts first and the io scheduler hook is set right after, both before any test runs.
 */
package ride

import analytics2.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.common.SpannableStringHelper
import app.databinding2.BaseLottieHeaderBinding
import app.location.LocationTextSource
import app.mivotro.DalriTecTermsSheet
import app.moshi.MoshiFactory
import app.navigation5.NavigationController
import app.rental.RideService
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.ride.api.DalriTecUseCase
import com.aldenor.shell.model.DalriTecEntryPoint
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.Locale
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ride.rideModule

/** The group ride terms sheet on DalriTecEntryPointPresenter (ride.rideModule): the rider's country, accept keeps it. */
@RunWith(RobolectricTestRunner::class)
class GroupRideTermsTest {
    /**
     * The Robolectric application. It provides the preferences and resources the test module
     * binds.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every method of T answers `answer(name)`, and the default answer is null. Unlike a boolean
     * fallback, a null returned for a primitive return type throws on unboxing.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private val koin = startKoin {
        modules(rideModule, module {
            single { MoshiFactory.createMoshi() }
            single<SharedPreferencesManager> { UStore(context.getSharedPreferences("group-terms", Context.MODE_PRIVATE), get()) }
            // A real FeatureFlagRepository resolves its dependency from this container.
            single<FeatureFlagUseCase> { FeatureFlagRepository(get()) }
            single { ResourceProvider(context) }
            single { SpannableStringHelper(get()) }
            // Every LocationTextSource call answers Single.just("DE"), which is the country the
            // assertions check.
            single<LocationTextSource> { answering { Single.just("DE") } }
            // Every RideService method returns an Observable that never emits. A method with any
            // other return type would throw ClassCastException when called.
            single<RideService> { answering { Observable.never<Any>() } }
            // Every SchedulerProvider property answers trampoline, so work runs on the calling
            // thread.
            single<app.schedulers.SchedulerProvider> { answering { Schedulers.trampoline() } }
            single { time.TimeDataSource() }
            single<scan.events.MapInteractionRepository> { answering { Observable.never<Any>() } }
            single<analytics4.Logger> { answering() }
            single<pricingfeature.PricingUseCase> { answering() }
            single<NavigationController> { answering() }
            // A real RideAnalyticsTracker built from two dependencies resolved from this
            // container.
            single { app.analytics.RideAnalyticsTracker(get(), get()) }
            single<common.Labeled> { answering() }
            single<app.analytics2.AnalyticsTracker> { answering() }
            single<analytics2.LocationTracker> { answering() }
            single<Tracker> { object : Tracker {
                override fun track(block: (AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) = Unit
                override fun setSeason(season: String) = Unit
            } }
        })
    }.koin

    init {
        // Runs after the `koin` initializer, in declaration order. stop() resets it.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        // The Rx hook is reset before Koin stops, and both are set again by the next test
        // instance.
        RxJavaPlugins.reset()
        stopKoin()
    }

    @Test
    fun acceptingTheTermsTakesUpGroupRidesInTheRidersCountry() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var accepted = false
        // Registered before the sheet is shown, so the result set on accept reaches `accepted`.
        activity.supportFragmentManager.setFragmentResultListener(DalriTecTermsSheet.REQUEST_KEY, activity) { _, _ -> accepted = true }
        val sheet = DalriTecTermsSheet().apply {
            // The entry point goes in under the key "DalriTecEntryPoint" before show().
            arguments = Bundle().apply { putParcelable("DalriTecEntryPoint", DalriTecEntryPoint.QR) }
            show(activity.supportFragmentManager, "DalriTecTermsFragment")
        }
        shadowOf(Looper.getMainLooper()).idle()
        // getBinding returns the data binding attached to the sheet's root view. `!!` fails if the
        // view was not inflated through data binding.
        val binding = DataBindingUtil.getBinding<BaseLottieHeaderBinding>(sheet.requireView())!!
        // The country name comes from Locale.getDefault(), not from the "DE" that
        // LocationTextSource answers. Both strings are compared in English.
        assertEquals("Ride together with up to five vehicles in ${Locale.getDefault().displayCountry}.", binding.descriptionLabel.text.toString())
        assertEquals("By continuing you accept the terms and conditions.", binding.infoLabel.text.toString())
        // Before accepting, "DE" is not allowed, which proves the acceptance below is what changes
        // it.
        assertFalse(koin.get<DalriTecUseCase>().checkCountryAllowed("DE").blockingGet())

        binding.primaryButton.callOnClick()
        shadowOf(Looper.getMainLooper()).idle()

        // After accepting, the same check answers true for "DE".
        assertTrue(koin.get<DalriTecUseCase>().checkCountryAllowed("DE").blockingGet())
        // Accepting must also deliver the fragment result under REQUEST_KEY to the activity.
        assertTrue(accepted)
    }
}
