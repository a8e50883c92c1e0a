/*
 * Drives the whole app on top of StartedMapTest. endARide starts a scooter ride through
 * RideService against the PlatformServer, opens the map, taps end ride and its confirmation, and
 * waits for RideSummaryFragment. rateAndReport taps a rating on the summary and checks that
 * TorreTixVariant2Activity was started for a result. It then runs the report as its own activity
 * while the map is paused, and hands the result back before the map resumes. The tests check where
 * navigation lands, what the server kept, the survey dialog under an overridden feature flag, and
 * the pre-authorisation alert.
 */
package ride

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.featureflags2.UkSurveyFeature
import app.rating.RideThankYouFragment
import app.rental.RideService
import app.survey.AfterRideSurveyFragment
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.model.Rental
import com.aldenor.app.model.Vehicle as MapVehicle
import com.aldenor.app.ui.issuereport.variant2.TorreTixVariant2Activity
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.summary.RideSummaryFragment
import com.aldenor.legacy.datasource.SurveyDataSource
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.google.android.flexbox.FlexboxLayout
import datasource.FakeLocationDataSource
import featureflags.FeatureFlagUseCase
import java.lang.reflect.Proxy
import java.net.URL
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import testing.StartedMapTest

/**
 * After a ride ended on the started map, its summary: the rider's rating opens the damage report of variant 2, whose
 * rating handed back ends on the thank-you screen and whose sent report leaves the summary; the survey prompt and the
 * pre-authorisation notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
@OptIn(KoinInternalApi::class)
class RideSummaryAfterRideTest : StartedMapTest() {
    /**
     * Every instance factory of the global container, captured by the survey test before it loads
     * its override; drop() calls dropAll on each after the test. It stays empty for the other
     * tests, so drop() then does nothing.
     */
    private var replaced: List<InstanceFactory<*>> = emptyList()

    @After
    fun drop() = replaced.forEach { it.dropAll() }

    /**
     * Both helpers read the navigation host on every call, so shown() returns whichever fragment
     * is primary at that moment, or null.
     */
    private fun host(map: MapActivity) = map.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private fun shown(map: MapActivity): Fragment? = host(map).childFragmentManager.primaryNavigationFragment

    /**
     * A scooter ride started on the stand-in (the rider has a card; its rentals give the vehicle the code of the id's
     * digits) and ended through the map's end ride: its summary shows.
     */
    private fun endARide(): MapActivity {
        server.paymentMethods.addCard("Visa", "visa")
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        // This starts a ride directly, with no reservation step. blockingAwait waits until the
        // call completes.
        GlobalContext.get().get<RideService>().startRide(Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI,
            "zone-1", Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0), null).blockingAwait()
        val map = openTheMap().first.requireActivity() as MapActivity
        // The visible in-ride panel shows that the map has picked up the running ride before end
        // ride is tapped.
        waitOnMain { map.findViewById<View>(R.id.inRidePanel).visibility == View.VISIBLE }
        map.findViewById<Button>(R.id.endRideButton).performClick()
        val mapFragment = shown(map) as MapFragment
        // The confirmation is a child fragment tagged end_ride_confirmation. Its view may not
        // exist right after the click, so the test waits for it.
        waitOnMain { mapFragment.childFragmentManager.findFragmentByTag("end_ride_confirmation")?.view != null }
        mapFragment.childFragmentManager.findFragmentByTag("end_ride_confirmation")!!.requireView()
            .findViewById<Button>(R.id.endRideConfirmButton).performClick()
        waitOnMain { shown(map) is RideSummaryFragment }
        // The wait's outcome is not relied on; this assertion fails the test if the summary never
        // became the primary fragment.
        assertTrue(shown(map) is RideSummaryFragment)
        return map
    }

    /** Rates the ride on the summary: the report it opens runs until [inReport] ends it, and its result goes back. */
    private fun rateAndReport(map: MapActivity, rating: Int, inReport: (TorreTixVariant2Activity) -> Unit) {
        // Ratings are 1-based: rating 5 taps ratings[4], summaryRating5, and a value outside 1..5
        // throws IndexOutOfBoundsException.
        val ratings = listOf(R.id.summaryRating1, R.id.summaryRating2, R.id.summaryRating3, R.id.summaryRating4, R.id.summaryRating5)
        shown(map)!!.requireView().findViewById<Button>(ratings[rating - 1]).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the recorded start-for-result off the shadow's list, giving the exact intent the
        // map sent.
        val opening = shadowOf(map).nextStartedActivityForResult
        assertEquals(TorreTixVariant2Activity::class.java.name, opening.intent.component!!.className)
        // The map goes to the background while the report is on top, and gets its result as it comes back
        opened!!.pause()
        // The report is built from the map's own intent, so it receives the same extras.
        val report = open(TorreTixVariant2Activity::class.java, opening.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        inReport(report)
        // inReport has to finish the report; otherwise there is no result to hand back and this
        // assertion fails.
        assertTrue(report.isFinishing)
        // receiveResult matches the intent to the map's request and calls the map's
        // onActivityResult with the report's result code and data.
        shadowOf(map).receiveResult(opening.intent, shadowOf(report).resultCode, shadowOf(report).resultIntent)
        // Resuming only after the result follows the platform order, where onActivityResult comes
        // before onResume.
        opened!!.resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theRatingGivenInTheReportEndsOnTheThankYouScreen() {
        val map = endARide()
        // Rating 5 is carried into the report, which shows its thanks for the rating before the
        // rider closes it.
        rateAndReport(map, 5) { report ->
            // A good rating: the report thanks for it; the rider closes the report
            waitOnMain { report.findViewById<View>(R.id.thanksForRatingTitle)?.isShown == true }
            report.findViewById<Button>(R.id.closeReportButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        waitOnMain { shown(map) is RideThankYouFragment }
        // The destination id proves the variant-2 thank-you route was taken, not just some
        // RideThankYouFragment.
        assertEquals(R.id.rideThankYouVariant2, host(map).navController.currentDestination?.id)
        // The fifth rating, from a rider who has not rated the app: asked to
        waitOnMain { (shown(map)!!.requireView().findViewById<View>(R.id.rateButton).parent as View).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, (shown(map)!!.requireView().findViewById<View>(R.id.rateButton).parent as View).visibility)
    }

    @Test
    fun aBadRatingReportsTheTickedDamageAndLeavesTheSummary() {
        val map = endARide()
        // Rating 1 makes the report show damage chips; the first chip is ticked and the report is
        // sent.
        rateAndReport(map, 1) { report ->
            val chips = { report.findViewById<FlexboxLayout>(R.id.chipsLayout) }
            // chips() looks the layout up on each call because it may not exist yet, and the wait
            // counts a missing layout as zero chips.
            waitOnMain { (chips()?.childCount ?: 0) > 0 }
            chips().getChildAt(0).performClick()
            report.findViewById<Button>(R.id.sendButton).performClick()
            waitOnMain { report.findViewById<View>(R.id.closeThanksButton) != null }
            report.findViewById<Button>(R.id.closeThanksButton).performClick()
        }
        waitOnMain { shown(map) is MapFragment }
        assertTrue(shown(map) is MapFragment)
        // Reads the server's damages list with maxAge=24 over HTTP. The body must name
        // vehicle-4711 and doubles as the assertion message, so a failure shows what was kept.
        val kept = URL(server.baseUrl + "v1/damages?maxAge=24").readText()
        assertTrue(kept, kept.contains("vehicle-4711"))
    }

    @Test
    fun aScooterRiderPastTheDemographicPromptsIsAskedAndAnswersTheSurvey() {
        // The original use case is fetched before the override, so the proxy can pass every other
        // call on to it.
        val flags = GlobalContext.get().get<FeatureFlagUseCase>()
        replaced = GlobalContext.get().instanceRegistry.instances.values.toList()
        loadKoinModules(module {
            single<FeatureFlagUseCase> {
                // Answers getString(UkSurveyFeature) with v2 and forwards every other call,
                // including other getString keys, to the original by reflection.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlagUseCase::class.java)) { _, method, args ->
                    if (method.name == "getString" && args?.get(0) == UkSurveyFeature) "v2"
                    else method.invoke(flags, *(args ?: emptyArray()))
                } as FeatureFlagUseCase
            }
        })
        // The survey count is stored before the ride ends, so it is already in place when the
        // summary decides whether to prompt.
        GlobalContext.get().get<SurveyDataSource>().setSurveyCount(5)
        val map = endARide()
        // The prompt is a plain Dialog found as the latest one ShadowDialog recorded; its OK
        // button leads to AfterRideSurveyFragment.
        waitOnMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        val prompt: Dialog = ShadowDialog.getLatestDialog()
        prompt.findViewById<Button>(R.id.okButton).performClick()
        waitOnMain { shown(map) is AfterRideSurveyFragment }
        // The survey's first question must be the vehicle question.
        assertEquals(map.getString(R.string.text_how_was_the_vehicle),
            shown(map)!!.requireView().findViewById<TextView>(R.id.question).text.toString())
    }

    @Test
    fun aRideNotChargedYetExplainsTheAmountItsPricingHeld() {
        // No ride is needed here: OpenRideSummary is pushed straight into the map view model's
        // navigator.
        val (mapFragment, _) = openTheMap()
        // The rental has null in the two fields that carry the cost, 3.20 and EUR in the summary
        // screen test. For this uncharged ride, an alert titled pre_auth_details_title is
        // expected.
        val rental = Rental("r-uncharged", null, null, null, null, 12, 4712, "v-uncharged", "ENDED", null, null)
        mapFragment.viewModel.navigator.onNext(AppNavigationEvent.OpenRideSummary(rental, MapVehicle("v-uncharged", 80, 52.5, 13.4,
            4712, false, MapVehicle.IotVendor.OKAI, "berlin", MapVehicle.Type.SCOOTER, false, isHelmetInsideBoxAndBoxIsClosed = false,
            licencePlate = "")))
        waitOnMain { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(mapFragment.getString(R.string.pre_auth_details_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }
}
