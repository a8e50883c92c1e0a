/*
 * Starts the full application with the server's address published beforehand, then follows the
 * real path from the internal settings screen to the demo sheet. The settings route comes from the
 * global Koin container that the application starts. Each screen change is taken from the intent
 * the previous activity recorded, so the next activity starts with that intent. The sheet is then
 * found through the demo fragment's child fragment manager, and its title text and both fonts are
 * checked.
 */
package designsystem

import android.os.Looper
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DefaultProvider
import app.navigation5.DestinationResolver
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.octopus.component.bottomsheet.OctopusModalBottomSheet
import com.aldenor.octopus.demo.OctopusDemoActivity
import com.aldenor.octopus.widget.OctopusText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import routes.ScreenRoute
import standin.platform.PlatformServer

/** The design-system demo in the started app: the internal settings route, its footer, the demo's sheet row, its title and text in the two theme fonts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class DesignSystemDemoTest {
    companion object {
        /**
         * Shared by every test in the class, started once before them and stopped once after.
         */
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Published under the property PlatformServer defines before any test's application is
            // created.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @After
    fun stop() {
        // Pending main-thread work runs while Koin is still up, before stopKoin tears it down.
        shadowOf(Looper.getMainLooper()).idle()
        // The application starts the global Koin context; stopping it lets the next test's
        // application start it again.
        stopKoin()
    }

    @Test
    fun theInternalSettingsFooterOpensTheDemoWhoseSheetRowShowsTheSheet() {
        // The destination resolved for DefaultProvider is a ScreenRoute whose activity class is
        // the settings screen.
        val route = GlobalContext.get().get<DestinationResolver>().resolve(DefaultProvider) as ScreenRoute
        val settings = Robolectric.buildActivity(route.activityClass).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val footer = ArrayList<View>().also {
            // Found by its visible string; single() fails if the text matches no view or more than
            // one.
            settings.get().window.decorView.findViewsWithText(it, settings.get().getString(R.string.internal_settings_design_system), View.FIND_VIEWS_WITH_TEXT)
        }
        footer.single().performClick()
        val intent = shadowOf(settings.get()).nextStartedActivity
        assertEquals(OctopusDemoActivity::class.java.name, intent.component!!.className)

        val demo = Robolectric.buildActivity(OctopusDemoActivity::class.java, intent).setup()
        val rows = demo.get().findViewById<RecyclerView>(app.showcase.ViewIds.rv_items)
        // An exact 1080 by 1920 size makes the list lay out its rows, so position 0 has a view
        // holder to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Opens the demo's sheet with only the positive button shown.
        demo.get().findViewById<View>(app.featureflags2.ViewIds.showPositiveOnly).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet is a child of the demo fragment, so the activity's fragment manager cannot
        // find it.
        val sheet = demo.get().supportFragmentManager.findFragmentByTag("OctopusDemoFragment")!!.childFragmentManager
            .findFragmentByTag("OctopusBottomSheet") as OctopusModalBottomSheet
        val title = sheet.dialog!!.findViewById<OctopusText>(app.featureflags2.ViewIds.title)
        assertEquals("This is a title", title.text.toString())
        // Fonts are compared with the ones loaded from the same resources, title in bold,
        // description in regular.
        assertEquals(ResourcesCompat.getFont(demo.get(), R.font.octopus_bold), title.typeface)
        val text = sheet.dialog!!.findViewById<OctopusText>(app.featureflags2.ViewIds.description)
        assertEquals(ResourcesCompat.getFont(demo.get(), R.font.octopus_regular), text.typeface)
        // Both activities are torn down so that neither outlives the test.
        demo.pause().stop().destroy()
        settings.pause().stop().destroy()
    }
}
