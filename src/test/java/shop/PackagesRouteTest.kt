/*
 * Drives the shop inside the started app. MapActivity opens on the shop deep link, and the
 * PackagesActivity intent it starts is collected and launched. Each test then clicks through the
 * list, package, checkout and result pages, or into the subscription details. Data and order
 * outcomes come from the inherited server, which each test prepares before the map opens. Every
 * wait goes through await, and every controller built here is kept in screens and destroyed after
 * the test.
 */
package shop

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentSubscriptionDetailsBinding
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.shop.packages.PackagesActivity
import com.aldenor.app.ui.subscriptiondetails.SubscriptionDetailsActivity
import com.aldenor.shell.model.UserLocation
import com.aldenor.ui.databinding.ViewTierButtonBinding
import fakelocationdata.FakeLocationDataSourceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import testing.StartedMapTest

/** The packages in the started app, from the map's shop link: a pass bought from the list, the rider's subscription cancelled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class PackagesRouteTest : StartedMapTest() {
    /**
     * Holds the controllers built in this class. The map goes into the inherited opened field
     * instead.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun close() = screens.forEach { it.pause().stop().destroy() }

    /**
     * Runs up to 200 rounds of idle, read and a 50 ms sleep, so it waits about 10 seconds before
     * failing with the error. The first non-null read is returned at once.
     */
    private fun <T : Any> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        error("the screen did not load")
    }

    /** The map opened on the shop link: the packages host it starts, opened. */
    private fun openShopFromTheMap(): PackagesActivity {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Saves the rider's location through Koin's global context, which must already be running
        // when this line executes.
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        val map = Robolectric.buildActivity(MapActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://aldenor.app/shop"))).setup()
        // The map is kept in the inherited opened field rather than in screens.
        opened = map
        val shadow = shadowOf(map.get())
        // Each attempt drains the started-activity queue, so intents other than PackagesActivity
        // are consumed and lost.
        val shop = await { generateSequence { shadow.nextStartedActivity }.firstOrNull { it.component?.className == PackagesActivity::class.java.name } }
        return Robolectric.buildActivity(PackagesActivity::class.java, shop).setup().also { screens += it }.get()
    }

    private fun row(activity: PackagesActivity, match: (View) -> Boolean): View {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        return await {
            // RecyclerView adds its item views only during a layout pass, so each attempt measures
            // and lays the list out at exactly 1080 by 20000 px. The tall height lets every row
            // become a child.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull(match)
        }
    }

    /**
     * Waits until the view with the given id exists and shows non-empty text, then returns that
     * text.
     */
    private fun text(activity: android.app.Activity, id: Int) = await { activity.findViewById<TextView>(id)?.text?.toString()?.takeIf { it.isNotEmpty() } }

    @Test
    fun theMapsShopSellsAPassFromTheListToTheResult() {
        // The server accepts orders in this test, so paying leads to the result page.
        server.orders.acceptsOrders = true
        val activity = openShopFromTheMap()
        // Picks the Week pass row by its title. The package, checkout and result pages that follow
        // all stay in this activity.
        row(activity) { it.findViewById<TextView>(R.id.passTitle)?.text.toString() == "Week pass" }.performClick()

        assertEquals("Week pass", text(activity, R.id.packageTitle))
        activity.findViewById<View>(R.id.packageBuyButton).performClick()
        assertEquals("Week pass", text(activity, R.id.checkoutTitle))
        activity.findViewById<View>(R.id.checkoutPayButton).performClick()

        assertEquals("Week pass is yours.", text(activity, R.id.resultTitle))
    }

    @Test
    fun theRidersSubscriptionInTheShopOpensItsDetailsWhereItIsCancelledToTheEndOfItsPeriod() {
        // The rider holds the monthly-pass subscription before the shop opens, so the list shows
        // the active-subscription row.
        server.subscribe("monthly-pass")
        val activity = openShopFromTheMap()
        val label = activity.getString(R.string.shop_packages_active_subscription)
        row(activity) { (it as? TextView)?.text == label }.performClick()
        // The intent is taken straight from the queue without await, right after the click.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionDetailsActivity::class.java.name, intent.component!!.className)

        val details = Robolectric.buildActivity(SubscriptionDetailsActivity::class.java, intent).setup().also { screens += it }.get()
        assertEquals("Monthly pass", text(details, R.id.subscriptionDetails))
        // DataBindingUtil's mapper joins the app's mapper (this screen) and the ui one (the result's button, an octopus mapper dependency).
        assertTrue(DataBindingUtil.findBinding<ViewDataBinding>(details.findViewById(R.id.subscriptionDetails)) is FragmentSubscriptionDetailsBinding)
        assertTrue(text(details, R.id.subscriptionRenewal).startsWith("Renews on"))
        details.findViewById<View>(R.id.subscriptionCancelButton).performClick()
        // Waits for the dialog that the cancel button shows, then confirms it with the positive
        // button.
        val dialog = await { ShadowAlertDialog.getLatestDialog() as? AlertDialog }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val result = text(details, R.id.subscriptionCancelResultDescription)
        assertTrue(result, result.startsWith("Your subscription stays active until"))
        val confirm = details.findViewById<ViewGroup>(R.id.subscriptionCancelResultConfirmed).getChildAt(0)
        // The confirmed section's first child must be bound by the ui library's button binding.
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(confirm) is ViewTierButtonBinding)
    }
}
