/*
 * Runs document verification end to end under Robolectric. Koin is started with the feature's
 * modules plus test bindings, the navigator's route launches the activity, and the test steps the
 * main looper until each expected fragment shows up. Network calls reach a PlatformServer through
 * the real Retrofit client, while the verifier launcher only records the ident it receives and
 * reports Finished at once. The AccountAndSettingsScope must exist before the activity opens, and
 * the camera permission is granted before the start button is pressed.
 */
package documentverification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.common.SpannableStringHelper
import app.config3.RetrofitConfig
import app.featureflags2.StringIds
import app.idling.IdlingResourceManager
import app.location.LocationTextSource
import app.moshi.MoshiFactory
import app.navigation.di.module as navigationModule
import app.option.Option
import app.option.toOption
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import app.ui.binding2.ActionScreenBinding
import app.ui.binding2.DetailScreenBinding
import app.verification.DocumentVerificationStartFragment
import app.verification.DocumentVerificationStatusFragment
import app.verification2.VerificationLauncher
import app.verification3.VerificationNavigator
import appversion.AppVersionInfo
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.Vehicle
import com.aldenor.zone.contract.GeoRuleDTO
import com.aldenor.zone.contract.NearestCityConfig
import document.verification.DocumentVerificationStartConfig
import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter
import featureflags.FeatureFlagUseCase
import io.reactivex.Maybe
import io.reactivex.Single
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import standin.platform.PlatformServer
import startup3.AppInfoProvider
import supportchat.supportChatModule
import verification.DocumentVerificationDestination
import zone.ZoneConfigResult
import zone.ZoneRepository
import java.lang.reflect.Proxy
import documentverification.di.DocumentVerificationModule as documentVerificationModule

/**
 * Document verification as the program reaches it: its route opens the activity, a verification not started yet
 * shows the start screen, the granted camera permission starts one on the platform stand-in and hands its ident to
 * the verifier, and the status screen shows it waiting.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentVerificationFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new server is started for each test instance. The ident list collects every ident the
     * launcher is given, so the test can count how many starts reached it.
     */
    private val server = PlatformServer.start()
    private val idents = mutableListOf<String>()

    /**
     * Builds a java.lang.reflect.Proxy for interface T that answers every method with
     * answer(methodName, args). This fills bindings that the modules need to resolve but whose
     * results the test ignores. Returning Unit or null only fits methods that return nothing or a
     * nullable reference, because a proxy returning null for a primitive return type throws.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @After
    fun stop() {
        // Koin's context is global, so it is stopped here; otherwise the next test's startKoin
        // would meet an already started context.
        stopKoin()
        server.stop()
    }

    /**
     * Polls the condition while draining the main looper, sleeping 20 ms between rounds so work
     * finishing on other threads can post back. After 10 seconds it gives up without failing,
     * which leaves the assertion that follows to report the miss.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A final idle runs whatever the last round posted, even when done() was already true on
        // entry.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun grantedCameraStartsVerificationAndStatusShowsItWaiting() {
        val moshi = MoshiFactory.createMoshi()
        startKoin {
            androidContext(app)
            modules(documentVerificationModule, navigationModule, supportChatModule, module {
                // Bound under the qualifier platform.api.retrofit, so only lookups by that name
                // receive this client, which always presents the same token.
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single { ResourceProvider(androidContext()) }
                single { SpannableStringHelper(get()) }
                single { IdlingResourceManager() }
                single<AppVersionInfo> { AppInfoProvider(get()) }
                // Every flag reads as disabled or unset and init succeeds, so no feature-flag
                // branch alters the flow.
                single<FeatureFlagUseCase> { object : FeatureFlagUseCase {
                    override fun init(forceRequest: Boolean) = Single.just(true)
                    override fun isEnabled(flag: FeatureFlag) = false
                    override fun getString(flag: FeatureFlag, parameter: FeatureFlagParameter): String? = null
                    override fun getInt(flag: FeatureFlag, parameter: FeatureFlagParameter): Int? = null
                    override fun getDouble(flag: FeatureFlag, parameter: FeatureFlagParameter): Double? = null
                    override fun getFlagValue(flag: FeatureFlag, parameter: FeatureFlagParameter): Boolean? = null
                } }
                single<LocationTextSource> { object : LocationTextSource {
                    override fun getCurrentLocationText(): Single<String> = Single.just("DE")
                } }
                // Only the selected zone (zone-1) and the geo rules (empty) answer. The other
                // streams never emit, so anything waiting on them stays silent rather than
                // failing.
                single<ZoneRepository> { object : ZoneRepository {
                    override fun observeZoneState(): Single<ZoneConfigResult> = Single.never()
                    override fun observeNearestCity(): Single<NearestCityConfig> = Single.never()
                    override fun refresh() = Unit
                    override fun observeSelectedZone(): Single<Option<String>> = Single.just("zone-1".toOption())
                    override fun observeGeoRules(): Single<List<GeoRuleDTO>> = Single.just(emptyList())
                    override fun loadZoneConfig(rootZoneId: String): Single<ZoneConfigResult> = Single.never()
                    override fun clearCache() = Unit
                } }
                // Records the ident and calls back Finished synchronously, without opening any
                // screen.
                single<VerificationLauncher> { object : VerificationLauncher {
                    override fun launch(activity: Activity, ident: String, callback: (VerificationLauncher.VerificationResult, String?) -> Unit) {
                        idents += ident
                        callback(VerificationLauncher.VerificationResult.Finished, null)
                    }
                } }
                // These proxies answer every call with Unit, null or a fixed label. They exist
                // only so the modules' dependency graphs resolve.
                single<featureflags.FeatureFlagsProvider> { proxy { _, _ -> Unit } }
                single<common.Labeled> { proxy { _, _ -> "Berlin" } }
                single<app.auth3.AuthRepository> { proxy { _, _ -> null } }
                single<app.analytics2.EventTracker> { proxy { _, _ -> Unit } }
                single<ok.Tracker> { proxy { _, _ -> Unit } }
                single<analytics2.LocationTracker> { proxy { _, _ -> Unit } }
                single<analytics4.Logger> { proxy { _, _ -> Unit } }
                single<app.logging2.Logger> { proxy { _, _ -> Unit } }
            })
        }
        // The account menu's scope, as its activity opens it.
        GlobalContext.get().createScope("AccountAndSettingsScope", named("AccountAndSettingsScope"))

        // The route the program opens the verification by.
        val config = DocumentVerificationStartConfig(DocumentType.DRIVERS_LICENSE, Vehicle.Type.SCOOTER, false)
        // resolve supplies the activity class and the extras of the route. The cast fails if the
        // destination maps to a route of another kind.
        val route = VerificationNavigator.resolve(DocumentVerificationDestination("AccountAndSettingsScope", config)) as routes.ScreenRoute
        // The permission is granted before the button press, and the button press is the path that
        // starts a verification.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The route must carry extras for the !! to pass. setup() takes the activity through
        // create, start and resume.
        val activity = Robolectric.buildActivity(route.activityClass, Intent(app, route.activityClass).putExtras(route.extras!!))
            .setup().get() as androidx.fragment.app.FragmentActivity

        // No verification started yet: the start screen.
        idleUntil { activity.supportFragmentManager.fragments.any { it is DocumentVerificationStartFragment } }
        val start = activity.supportFragmentManager.fragments.single { it is DocumentVerificationStartFragment }
        val startBinding = DataBindingUtil.getBinding<ActionScreenBinding>(start.requireView())!!
        // The description names the document type from the config, here the driver's licence
        // title.
        assertEquals(app.getString(ResourceIds.driversLicenseTitle), startBinding.descriptionText.text.toString())

        // callOnClick invokes the listener directly. The start request and the launcher call
        // complete asynchronously, which is why the test then polls for the status fragment.
        startBinding.primaryButton.callOnClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is DocumentVerificationStatusFragment } }
        // Exactly one recorded ident means the start ran once and handed the server's ident to the
        // launcher.
        assertEquals(1, idents.size)
        assertTrue(idents.single().isNotEmpty())

        // The status screen polls the platform, whose verification stays pending: with no time limit set, it
        // shows the waiting state at once.
        val status = activity.supportFragmentManager.fragments.single { it is DocumentVerificationStatusFragment }
        val statusBinding = DataBindingUtil.getBinding<DetailScreenBinding>(status.requireView())!!
        // The test waits for the title because the status arrives through polling. If the wait ran
        // out, the assertion below reports the mismatch.
        idleUntil { statusBinding.titleText.text.toString() == app.getString(StringIds.waitingStatus) }
        assertEquals(app.getString(StringIds.waitingStatus), statusBinding.titleText.text.toString())
    }
}
