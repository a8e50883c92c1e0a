/*
 * Runs the help screen's route under Robolectric against a Koin graph built from the real help,
 * contact support and navigation modules plus one module of stubs, then drives the screens through
 * their fragments, bindings and menu items. Each test calls startModules first, resolves the
 * route, builds the activity from the route's class and extras, and pumps the main looper with
 * idle before reading any fragment. The stub helper answers any interface through a dynamic proxy,
 * so only the methods a test names return data. stopKoin after each test lets the next test start
 * a fresh graph.
 */
package helpandsafety

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.analytics.RideAnalyticsTracker
import app.config2.ConfigurationRefresher
import app.databinding.SwitchItemBinding
import app.featureflags2.GalvaRenMenuSettingFeature
import app.galvaren.domain.GalvaRenUseCase
import app.help.RenmeTorDestination
import app.idling.IdlingResourceManager
import app.issuereport.IssueReportLauncher
import app.location.LocationTextSource
import app.menu.MenuItem
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.rental.RideService
import app.result.UStore
import app.ride.FeatureEnabledState
import app.ride.GalvaRenManager
import app.ride.menu.SupportItem
import app.ride4.RideCountPreferences
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.renmetor.databinding.FragmentRenmeTorBinding
import com.aldenor.renmetor.presentation.help.RenmeTorFragment
import com.aldenor.shell.model.Configuration
import contact.support.ContactSupportFragment
import contact.support.ContactSupportModule
import databinding.FragmentContactSupportBinding
import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter
import featureflags.FeatureFlagUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import renmetor.di.renmeTorModule
import renmetor.screen.RenmeTorRouteResolver
import retrofit2.Retrofit
import routes.ScreenRoute

/**
 * Help and safety as the program reaches it: its route opens the activity with the help screen and its menu;
 * the support entry opens contact support in the same activity, whose call button dials the support number
 * of the rider's country.
 */
@RunWith(RobolectricTestRunner::class)
class HelpAndSafetyTest {
    /**
     * The Robolectric application, used as the Android context for Koin, for the activity intents
     * and for the shared preferences of the second test.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Implements interface T with a java.lang.reflect.Proxy. A call whose method name appears in
     * answers returns the paired value. Matching goes by name only, so overloads share one answer.
     * Any other call returns false for a primitive boolean, 0 for a primitive int and null
     * otherwise. A named answer of null also falls through to these defaults. The primitive
     * defaults matter because a proxy that returns null for a primitive return type throws when
     * the value is unboxed.
     */
    private inline fun <reified T> stub(vararg answers: Pair<String, Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answers.toMap().let { if (method.name in it) it[method.name] else null }
                ?: when (method.returnType) {
                    // java.lang.Boolean.TYPE is the primitive boolean class, which differs from
                    // the boxed Boolean class that Kotlin's Boolean::class.java would not match
                    // here.
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> null
                }
        } as T

    @After
    fun stop() {
        // Koin keeps one global context per JVM. Without this call, the next test's startKoin
        // would throw because a context has already been started.
        stopKoin()
    }

    /**
     * Pumps the main looper 20 times with a 20 ms sleep after each pass, about 400 ms in all. This
     * gives work that other threads post to the main thread time to arrive and run. It waits a
     * fixed time rather than on a condition, so slower work can still be pending afterwards.
     */
    private fun idle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * With no arguments, every flag is off, which is the "chat off" case of the first test. init
     * succeeds at once, and every parameter lookup returns null.
     */
    private fun flagsOn(vararg on: FeatureFlag) = object : FeatureFlagUseCase {
        override fun init(forceRequest: Boolean) = Single.just(true)
        override fun isEnabled(flag: FeatureFlag) = flag in on
        override fun getString(flag: FeatureFlag, parameter: FeatureFlagParameter): String? = null
        override fun getInt(flag: FeatureFlag, parameter: FeatureFlagParameter): Int? = null
        override fun getDouble(flag: FeatureFlag, parameter: FeatureFlagParameter): Double? = null
        override fun getFlagValue(flag: FeatureFlag, parameter: FeatureFlagParameter): Boolean? = null
    }

    /**
     * By default the GalvaRen use case is a bare stub whose methods return false, 0 or null. Only
     * two stubs carry data, and they work together. The location text is "DE", and the
     * configuration's third map holds a "DE" entry and a "Default" entry. The first test expects
     * the DE number to be dialled.
     */
    private fun startModules(galvaRenUseCase: GalvaRenUseCase = stub(), flags: FeatureFlagUseCase = flagsOn()) {
        startKoin {
            androidContext(app)
            // The stub module comes after the real modules and supplies every dependency they
            // resolve but do not define.
            modules(renmeTorModule, ContactSupportModule.module, navigationModule, module {
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single { IdlingResourceManager() }
                single<FeatureFlagUseCase> { flags }
                single<featureflags.FeatureFlagsProvider> { stub() }
                single<app.customer.CustomerUseCase> { stub() }
                single<intercom.IntercomHelper> { stub() }
                single<intercom.IntercomTrackerContract> { stub() }
                single { galvaRenUseCase }
                single<safety.SafetyModeHandler> { stub() }
                single<IssueReportLauncher> { stub() }
                // "DE" is the key the first test expects to be used for the support-number lookup.
                single<LocationTextSource> { stub("getCurrentLocationText" to Single.just("DE")) }
                single<ConfigurationRefresher> { stub("getConfiguration" to Single.just(
                    Configuration(emptyMap(), emptyMap(), mapOf("DE" to "+49 30 1234", "Default" to "+1 555"), emptyMap()))) }
                single<ok.Tracker> { stub() }
                single<analytics2.LocationTracker> { stub() }
                single<analytics4.Logger> { stub() }
                single<app.logging2.Logger> { stub() }
            })
        }
    }

    @Test
    fun supportEntryOpensContactSupportWhichDialsTheCountrysNumber() {
        startModules()

        // The route the program opens help and safety by.
        val route = RenmeTorRouteResolver.resolve(RenmeTorDestination(vehicleCode = 7)) as ScreenRoute
        // The intent carries the route's extras. The !! fails the test if the route has none.
        // setup() takes the activity through create, start and resume and makes it visible.
        val activity = Robolectric.buildActivity(route.activityClass, Intent(app, route.activityClass).putExtras(route.extras!!))
            .setup().get() as androidx.fragment.app.FragmentActivity
        idle()

        // single() fails if the help fragment is missing or appears more than once.
        val help = activity.supportFragmentManager.fragments.filterIsInstance<RenmeTorFragment>().single()
        // getBinding returns a binding only for a view inflated through data binding, and the !!
        // fails otherwise.
        val helpBinding = DataBindingUtil.getBinding<FragmentRenmeTorBinding>(help.requireView())!!
        assertEquals("Help and safety", helpBinding.title.text.toString())

        // With the chat off, the menu offers support and phone; support opens the contact screen.
        val support = help.getScreen().listItems.filterIsInstance<MenuItem.NavigationMenuItem>()
            .map { it.navigationItem }.filterIsInstance<SupportItem>().single()
        // The test opens support by calling the item's refreshItems rather than clicking its row.
        // The lines below expect this call to have added ContactSupportFragment to the same
        // activity.
        support.refreshItems()
        idle()

        val contact = activity.supportFragmentManager.fragments.filterIsInstance<ContactSupportFragment>().single()
        val contactBinding = DataBindingUtil.getBinding<FragmentContactSupportBinding>(contact.requireView())!!
        contactBinding.callButton.performClick()
        idle()

        // nextStartedActivity consumes the recorded intent. It is null when nothing was started,
        // and then reading dial.action throws.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The expected number is the stubbed configuration's "DE" entry, which matches the stubbed
        // location text "DE".
        assertEquals(Uri.parse("tel:+49 30 1234"), dial.data)
        // Both GONE and INVISIBLE pass this check.
        assertTrue(contactBinding.progress.visibility != android.view.View.VISIBLE)
    }

    @Test
    fun theBeginnerModeToggleStaysOffWhenTurnedOffInAGroupRide() {
        // The same flags object goes to the manager and to Koin, so both see only
        // GalvaRenMenuSettingFeature as on.
        val flags = flagsOn(GalvaRenMenuSettingFeature)
        // Retrofit is built only so that the two repositories can be constructed. Retrofit's
        // builder rejects a base URL that does not end in "/".
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
        // A real GalvaRenManager takes the place of the stubbed use case. Its ride service stub
        // emits true from observeDalriTecActive.
        val galvaRen = GalvaRenManager(
            stub<RideService>("observeDalriTecActive" to Observable.just(true)),
            stub(),
            flags,
            RideCountPreferences(UStore(app.getSharedPreferences("beginner", Context.MODE_PRIVATE), MoshiFactory.createMoshi())),
            settings.TripRepository(retrofit),
            RideAnalyticsTracker(stub(), stub()),
            settings.BeginnerModeRepository(retrofit),
            stub(),
        )
        // The rider turned beginner mode off for the group ride.
        galvaRen.applyBeginnerState(FeatureEnabledState.IS_NOT_ENABLED)
        // The manager's state is applied before Koin starts, so the help screen reads
        // IS_NOT_ENABLED from the start.
        startModules(galvaRen, flags)

        val route = RenmeTorRouteResolver.resolve(RenmeTorDestination(vehicleCode = 7)) as ScreenRoute
        val activity = Robolectric.buildActivity(route.activityClass, Intent(app, route.activityClass).putExtras(route.extras!!))
            .setup().get() as androidx.fragment.app.FragmentActivity
        idle()

        // The help menu's beginner mode switch shows the ride's setting: off.
        val help = activity.supportFragmentManager.fragments.filterIsInstance<RenmeTorFragment>().single()
        // single() requires exactly one toggle item in the menu.
        val toggle = help.getScreen().listItems.filterIsInstance<MenuItem.ToggleMenuItem>().single().toggleItem
        assertFalse(toggle.selected)
    }

    @Test
    fun tappingTheBeginnerModeRowChecksItsSwitch() {
        // isGalvaRenEnabled answers true. observeGalvaRen never emits, so no emitted value can
        // change the switch during the test. setGalvaRen completes at once.
        startModules(stub("isGalvaRenEnabled" to true, "observeGalvaRen" to Observable.never<Boolean>(),
            "setGalvaRen" to Completable.complete()))
        val route = RenmeTorRouteResolver.resolve(RenmeTorDestination(vehicleCode = 7)) as ScreenRoute
        val activity = Robolectric.buildActivity(route.activityClass, Intent(app, route.activityClass).putExtras(route.extras!!))
            .setup().get() as androidx.fragment.app.FragmentActivity
        idle()

        val help = activity.supportFragmentManager.fragments.filterIsInstance<RenmeTorFragment>().single()
        val list = DataBindingUtil.getBinding<FragmentRenmeTorBinding>(help.requireView())!!.list
        // Only the list children that are currently laid out are read. A child that was not
        // inflated through data binding yields no binding and is dropped. single() requires
        // exactly one SwitchItemBinding among the rest.
        val row = (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) }
            .filterIsInstance<SwitchItemBinding>().single()
        assertFalse(row.toggle.isChecked)

        // The click goes to the row's root, not to the switch, so the assertion below checks that
        // a tap on the row reaches the switch.
        row.root.performClick()
        idle()

        assertTrue(row.toggle.isChecked)
    }
}
