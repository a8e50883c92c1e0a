/*
 * Checks the update-required screen under Robolectric. A Koin graph of fixed, do-nothing objects
 * is started before each test and stopped after it. A shared helper builds the screen, taps its
 * update button and returns the intent the screen started. One test expects a store-app view
 * intent. The other lets only a browser-style resolver handle the web store page and expects that
 * page instead. Both tests expect the screen to be finishing after the tap.
 */
package onboarding

import analytics4.Logger
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import appversion.AppVersionInfo
import com.aldenor.appupdate.UpdateAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import routes.BackStackMode
import routes.IntentRoute
import routes.RouteTag

@RunWith(RobolectricTestRunner::class)
class UpdateAppActivityTest {

    /**
     * Runs before each test so the activity can resolve its dependencies from Koin when it is
     * created. The stopKoin in stop is needed because startKoin throws if a global Koin is already
     * running.
     */
    @Before
    fun koin() {
        startKoin {
            modules(module {
                single<Logger> { object : Logger {
                    override fun info(message: String) {}
                    override fun error(error: Throwable) {}
                    override fun warn(message: String) {}
                } }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single { IdlingResourceManager() }
                // Answers on every call that an update is required, forced and available.
                // getVersionInfo always answers null.
                single<AppVersionInfo> { object : AppVersionInfo {
                    override fun getVersionName() = "1.0"
                    override fun getBuildNumber() = "com.aldenor.app"
                    override fun isUpdateRequired() = true
                    override fun isForced() = true
                    override fun isAvailable() = true
                    override fun getVersionInfo() = null
                } }
                // Every navigation call is ignored, so the tests can see the tap's effect only
                // through the started intent and isFinishing.
                single<NavigationController> { object : NavigationController {
                    override fun bindToActivity(activity: AppCompatActivity, fragmentHostId: Int?) {}
                    override fun unbindFromActivity(activity: AppCompatActivity, fragmentHostId: Int?) {}
                    override fun navigateTo(destination: RouteTag, clearBackStack: Boolean, cacheStrategy: BackStackMode?) {}
                    override fun navigateToAll(vararg destinations: RouteTag) {}
                    override fun navigateUp() {}
                    override fun popBackStack() {}
                    override fun saveState() {}
                    override fun restoreState() {}
                    override fun addOnDestinationChangedListener(lambda: IntentRoute) {}
                } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    /**
     * setup drives the activity through create, start and resume. Idling the main looper then runs
     * work posted during that before the tap. nextStartedActivity is null if nothing was started,
     * and the callers' assertions would then fail on it.
     */
    private fun tapUpdate(): Pair<UpdateAppActivity, Intent> {
        val activity = Robolectric.buildActivity(UpdateAppActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // callOnClick invokes the click listener directly, with no touch event or visibility
        // check.
        activity.findViewById<View>(com.aldenor.app.R.id.update_button).callOnClick()
        return activity to shadowOf(activity).nextStartedActivity
    }

    @Test
    fun updateOpensTheStorePageAndCloses() {
        val (activity, intent) = tapUpdate()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("market://details?id=com.aldenor.app"), intent.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAStoreAppTheWebStorePageOpens() {
        val app = RuntimeEnvironment.getApplication()
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no registered activity resolves. The store-app intent therefore cannot start, and only
        // the web intent registered below can.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.aldenor.app"))
        // A package and class name in the activity info are enough for the shadow package manager
        // to report this intent as resolvable.
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })

        val (activity, intent) = tapUpdate()
        // Only the data is compared, since the expected web intent is a plain view intent.
        assertEquals(web.data, intent.data)
        assertTrue(activity.isFinishing)
    }
}
