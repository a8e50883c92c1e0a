/*
 * Starts the full Koin graph for each test against a local PlatformServer, swaps in a
 * CustomerProvider with a chosen email, and tracks events through the bound Tracker. shownTitles
 * builds a fresh AnalyticsActivity on every call and binds each row of its events list to read the
 * titles. The test shows that an event tracked for a non-staff customer never appears, even after
 * a staff customer is set later.
 */
package framework

import account2.CustomerProvider
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di13.KoinStarter
import com.aldenor.analyticsbubble.AnalyticsActivity
import com.aldenor.shell.model.Customer
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.platform.PlatformServer

/** A tracked event reaches the analytics bubble's screen through the bound event listener, for staff only. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsBubbleTest {
    private val server = PlatformServer.start()

    @Before
    fun start() {
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * The provider is loaded with allowOverride, so a second call replaces the first customer. The
     * Tracker resolved earlier still sees the new customer, as the test's second half proves.
     */
    private fun riderWithEmail(email: String) {
        val rider = Customer("f1", "Ann", null, null, email, emptyList(), null, null, null, "u1", true, null)
        val provider = object : CustomerProvider {
            override fun getCustomer() = rider
            override fun getName() = rider.firstName
        }
        GlobalContext.get().loadModules(listOf(module { single<CustomerProvider> { provider } }), allowOverride = true)
    }

    private fun shownTitles(): List<String> {
        val activity = Robolectric.buildActivity(AnalyticsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(analytics3.R.id.events_list)
        val adapter = list.adapter!!
        // Rows are created and bound directly through the adapter, so every title is read whatever
        // the RecyclerView itself laid out.
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(analytics3.R.id.title).text.toString()
        }
    }

    @Test
    fun staffEventIsShownOthersAreNot() {
        riderWithEmail("ann@example.org")
        val tracker = GlobalContext.get().get<Tracker>()
        tracker.track(null, false, "Ride Ended", "ride")
        assertEquals(emptyList<String>(), shownTitles())

        riderWithEmail("ann@employer.example")
        tracker.track(null, false, "Ride Started", "ride")
        // Only the second event shows: the first was dropped rather than held back until a staff
        // customer arrived.
        assertEquals(listOf("Ride Started"), shownTitles())
    }
}
