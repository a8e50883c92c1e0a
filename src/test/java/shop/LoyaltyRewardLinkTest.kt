/*
 * Launches the real TierApplication's MapActivity on a loyalty deep link and collects the activity
 * intent it starts. It then builds that activity from the intent and polls its views until data
 * from the local PlatformServer shows. One server serves the whole class, and its base URL is
 * published as a system property before any test. Each test sets the server's loyalty program
 * before the map opens, and Koin's global context is stopped after each test.
 */
package shop

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.aldenor.app.ui.loyalty.LoyaltyActivity
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.loyaltyredeem.LoyaltyRedeemActivity
import com.aldenor.app.ui.map.MapActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.LoyaltyStandIn.Checkpoint
import standin.platform.PlatformServer

/** The map's loyalty links: the program link opens the loyalty program (a new rider's intro first), the reward link the reward of the checkpoint reached. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyRewardLinkTest {
    /**
     * The server lives in the companion, so it is started once before all tests and stopped once
     * after them.
     */
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The URL is published under BASE_URL_PROPERTY before any application is created, so
            // code that reads that property reaches this server.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Clears the global Koin context after each test, so the next test's application is created
     * without one.
     */
    @After
    fun stop() = stopKoin()

    @Test
    @Config(application = TierApplication::class)
    fun theRewardLinkOpensTheRewardReached() {
        server.loyalty.setProgram(listOf(Checkpoint(2, 2, 10), Checkpoint(5, 1, 30)), "2027-01-31T00:00:00Z")
        // Granting both location permissions up front means the map's location checks pass.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://aldenor.app/loyalty-program-reward?id=reward-1"))
        val map = Robolectric.buildActivity(MapActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val shadow = shadowOf(map.get())
        // Drains the started-activity queue and keeps the first LoyaltyRedeemActivity intent. The
        // sequence ends when nextStartedActivity returns null, and any other intents drained
        // before the match are dropped.
        val redeem = generateSequence { shadow.nextStartedActivity }
            .firstOrNull { it.component?.className == LoyaltyRedeemActivity::class.java.name }
        assertNotNull(redeem)
        // The map is torn down, and its queued main-looper work flushed, before the reward screen
        // is built.
        map.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = Robolectric.buildActivity(LoyaltyRedeemActivity::class.java, redeem).setup()
        val reward = screen.get().findViewById<TextView>(R.id.loyaltyRewardText)
        // Polls for at most 50 rounds. A round sleeps 100 ms while the text is still empty and
        // then runs the main looper, so the wait tops out at about 5 seconds.
        repeat(50) {
            if (reward.text.isEmpty()) Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The 10 in the expected text matches the third value of the first checkpoint set above.
        assertEquals("10 free minutes are yours.", reward.text.toString())
        screen.pause().stop().destroy()
    }

    @Test
    @Config(application = TierApplication::class)
    fun theLoyaltyLinkOpensTheIntroOfANewRiderThenTheProgramsSteps() {
        server.loyalty.setProgram(listOf(Checkpoint(3, 0, 10), Checkpoint(5, 0, 30)), "2027-01-31T00:00:00Z")
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://aldenor.app/loyalty-program"))
        val map = Robolectric.buildActivity(MapActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val shadow = shadowOf(map.get())
        // Drains the queue the same way, keeping the first LoyaltyActivity intent.
        val loyalty = generateSequence { shadow.nextStartedActivity }
            .firstOrNull { it.component?.className == LoyaltyActivity::class.java.name }
        assertNotNull(loyalty)
        map.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = Robolectric.buildActivity(LoyaltyActivity::class.java, loyalty).setup()
        val activity = screen.get()
        repeat(50) {
            // Waits up to about 5 seconds for the intro's start button to exist.
            if (activity.findViewById<View>(R.id.loyaltyIntroStartButton) == null) Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // No points yet: the intro, whose start button opens the program on its first step.
        activity.findViewById<View>(R.id.loyaltyIntroStartButton).performClick()
        // Returns the points text of the pager's first child. It is null while the pager or its
        // page does not exist yet.
        fun step() = activity.findViewById<ViewPager>(R.id.loyaltyPager)?.getChildAt(0)?.findViewById<TextView>(R.id.loyaltyStepPoints)
        repeat(50) {
            if (step()?.text.isNullOrEmpty()) Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val pager = activity.findViewById<ViewPager>(R.id.loyaltyPager)
        assertEquals(0, pager.currentItem)
        // Page 0 shows 0 of 3, where the 3 matches the first value of the first checkpoint.
        assertEquals("0 of 3 points", pager.getChildAt(0).findViewById<TextView>(R.id.loyaltyStepPoints).text.toString())
        // Next moves the pager forward one page, to index 1.
        activity.findViewById<View>(R.id.loyaltyNextButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
