package webpage

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import analytics4.ErrorLogger
import analytics4.Logger
import app.destination.Destination
import app.navigation.di.module as navigationModule
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import com.aldenor.app.R
import com.aldenor.octopus.widget.OctopusNavBar
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import routes.BackStackMode
import routes.IntentRoute
import routes.RouteTag

/** A web page: the web view screen bound in webPageModule shows the page and title its destination names. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val poppedBack = mutableListOf<Unit>()

    @After
    fun stop() = stopKoin()

    @Test
    fun customPageShowsItsTitleAndAddressAndCloseGoesBack() {
        startKoin {
            modules(webPageModule, navigationModule, module {
                single { ResourceProvider(RuntimeEnvironment.getApplication()) }
                single<Logger> { object : Logger {
                    override fun info(message: String) {}
                    override fun error(error: Throwable) {}
                    override fun warn(message: String) {}
                } }
                single<ErrorLogger> { object : ErrorLogger {
                    override fun logError(message: String, throwable: Throwable?) {}
                } }
                single<SchedulerProvider> { object : SchedulerProvider {
                    override val ioScheduler: Scheduler = Schedulers.trampoline()
                    override val mainThreadScheduler: Scheduler = AndroidSchedulers.mainThread()
                    override val computationScheduler: Scheduler = Schedulers.trampoline()
                } }
                single<NavigationController> { object : NavigationController {
                    override fun bindToActivity(activity: AppCompatActivity, fragmentHostId: Int?) {}
                    override fun unbindFromActivity(activity: AppCompatActivity, fragmentHostId: Int?) {}
                    override fun navigateTo(destination: RouteTag, clearBackStack: Boolean, cacheStrategy: BackStackMode?) {}
                    override fun navigateToAll(vararg destinations: RouteTag) {}
                    override fun navigateUp() {}
                    override fun popBackStack() { poppedBack += Unit }
                    override fun saveState() {}
                    override fun restoreState() {}
                    override fun addOnDestinationChangedListener(lambda: IntentRoute) {}
                } }
            })
        }
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName("com.aldenor.webview.ui.WebViewActivity") as Class<out Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), screen)
            .putExtra("keyWebViewToOpen", Destination.Custom("https://www.mobility.example/page", R.string.browser_title_contact))
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals("Contact", activity.findViewById<OctopusNavBar>(R.id.toolbar).getTitle().toString())
        assertEquals("https://www.mobility.example/page", shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(1, poppedBack.size)
    }
}
