/*
 * Drives AfterRideSurveyFragment inside a Robolectric FragmentActivity, with Koin built from
 * ratingModule plus a test module, and checks that picking the second answer sends it to the local
 * PlatformServer and closes the screen. start() runs before each test: it starts the server first,
 * so the Retrofit definition can point at server.baseUrl, and then starts Koin. Logger and
 * NavigationController are reflection proxies. The navigation proxy writes each called method name
 * into `navigation`, which the test polls as its signal that the work is done and then asserts.
 * stop() ends Koin and the server, so the next test's startKoin does not meet a context that is
 * still running.
 */
package ride

import analytics4.Logger
import android.content.Context
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.survey.AfterRideSurveyFragment
import com.aldenor.app.R
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.Vehicle
import io.reactivex.Maybe
import java.lang.reflect.Proxy
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rating.ratingModule
import retrofit2.Retrofit
import standin.platform.PlatformServer
import standin.platform.SurveysStandIn

/** The after-ride survey, its view model from ratingModule: the rider picks an answer, it goes to the platform, the screen closes. */
@RunWith(RobolectricTestRunner::class)
class AfterRideSurveyTest {
    /**
     * Names of the methods called on the NavigationController proxy, in call order. It stays empty
     * until the fragment navigates, and the polling loop in the test waits on exactly that.
     */
    private val navigation = mutableListOf<String>()
    /**
     * Assigned in start() before each test and stopped in stop(). Reading it before start() has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var server: PlatformServer

    /**
     * Builds a proxy for the interface T that answers every call with `answer(methodName, args)`.
     * `args` is null for methods that take no arguments. T must be an interface, because
     * newProxyInstance rejects classes. A returned value that doesn't fit the method's return type
     * fails at the call site.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        server = PlatformServer.start()
        startKoin {
            modules(ratingModule, module {
                // The "survey" preferences file backs the UStore that ratingModule's code resolves
                // as SharedPreferencesManager.
                single<SharedPreferencesManager> { UStore(app.getSharedPreferences("survey", Context.MODE_PRIVATE), MoshiFactory.createMoshi()) }
                single { ResourceProvider(app) }
                // Answers every Logger call with Unit, so logging has no effect.
                single<Logger> { proxy { _, _ -> Unit } }
                // Records the method name and returns null, so `navigation` ends up holding the
                // order of calls, for example ["popBackStack"].
                single<NavigationController> { proxy { name, _ -> navigation += name; null } }
                // Every token request gets "rider-1" at once. The Retrofit definition below picks
                // this up through get().
                single<TokenSource> { object : TokenSource { override fun getToken(): Maybe<String> = Maybe.just("rider-1") } }
                // The Retrofit is registered only under the qualifier "platform.api.retrofit". A
                // lookup with no qualifier, or with another one, would not find it.
                single<Retrofit>(named("platform.api.retrofit")) {
                    // server.baseUrl sends every API call from this Retrofit to the local
                    // PlatformServer. The definition is lazy, so it reads `server` only when it is
                    // first resolved, which happens after start() has assigned it.
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), MoshiFactory.createMoshi(),
                        PlatformServiceConfig(server.baseUrl, "key", get())).createRetrofit()
                }
            })
        }
    }

    @After
    fun stop() {
        // Koin stops before the server does. Both have to end here, because start() creates new
        // ones for the next test.
        stopKoin()
        server.stop()
    }

    @Test
    fun theAnswerPickedIsSentForTheRentalAndTheSurveyCloses() {
        val vehicle = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
            isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)
        // "r-1" is the rental id that the submitted answer has to carry, as asserted at the end of
        // the test.
        val rental = RentalSummaryInfo("r-1", 12, 4711, RentalSummaryInfo.RentalCost("2.50", "EUR", null, null), vehicle, false)
        // setup() takes the activity through create, start and resume, so it can host the fragment
        // straight away.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The rental goes in under "rentalSummaryInfo". The rental id asserted at the end of the
        // test can only have come from this argument.
        val screen = AfterRideSurveyFragment().apply { arguments = bundleOf("rentalSummaryInfo" to rental) }
        // commitNow adds the fragment synchronously. The idle() that follows runs the main-looper
        // work it posted, so requireView() and the bound texts are ready.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = screen.requireView()
        assertEquals(activity.getString(R.string.text_how_was_the_vehicle), view.findViewById<TextView>(R.id.question).text.toString())
        val answers = view.findViewById<AutoCompleteTextView>(R.id.answers)
        // Inflates the adapter's second row (position 1). The same index 1 is then passed as both
        // position and id to the click listener.
        val row = answers.adapter.getView(1, null, answers.parent as android.view.ViewGroup)
        assertEquals("OK", (row as TextView).text.toString())
        // Calls the item click listener directly instead of opening the dropdown. The AdapterView
        // argument is null, so the listener has to work from the view, position and id alone.
        answers.onItemClickListener.onItemClick(null, row, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<TextView>(R.id.submitButton).performClick()
        // Polls for up to 10 000 ms, idling the main looper every 20 ms, until the navigation
        // proxy has seen a call. The submission's result can arrive after performClick returns. If
        // the deadline passes, the asserts below fail and the test does not hang.
        val end = System.currentTimeMillis() + 10_000
        while (navigation.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // List equality requires exactly one answer at the server, for rental "r-1". A duplicate
        // submission would fail this line.
        assertEquals(listOf(SurveysStandIn.Answer("r-1", 0, 1)), server.surveys.answers)
        // Exactly one navigation call, popBackStack, means the survey closed itself once and did
        // nothing else.
        assertEquals(listOf("popBackStack"), navigation)
    }
}
