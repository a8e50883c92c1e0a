/*
 * Runs the nav-graph document verification from the map's FlagResetEvent through to the start of
 * the SDK's ident screen. The map activity is launched, and the event is pushed into its view
 * model's navigator. The started intents are then scanned for the verification activity, which is
 * built from that intent. The test taps start, then accept, and polls for the ident activity's
 * intent. The `finally` block tears the verification screen down even when an assertion fails.
 */
package verification

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.documentverification.DocumentVerificationActivity
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.navigation.AppNavigationEvent
import de.valvidex.core.ui.IDnowActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/**
 * The nav-graph document verification with its privacy consent, from the map's own `FlagResetEvent` handler (no file of
 * the tree sends that event, README, identity and licence verification): the status screen's start asks for consent, accepting starts the SDK's ident.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class DocumentVerificationConsentTest : StartedMapTest() {
    /**
     * Polls up to 100 times with a 100 ms sleep and a main-looper idle between tries, about ten
     * seconds in all. It returns the first non-null intent, or null if none appears.
     */
    private fun waitFor(found: () -> Intent?): Intent? {
        repeat(100) {
            found()?.let { return it }
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return null
    }

    @Test
    fun theMapsFlagResetOpensTheConsentWhoseAcceptStartsTheIdent() {
        val app = RuntimeEnvironment.getApplication()
        // Camera and notification permissions are granted up front together with location, so
        // permission checks during the flow are already answered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        opened = Robolectric.buildActivity(MapActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // `onNext` pushes the event into the navigator stream the map activity observes.
        opened!!.get().viewModel.navigator.onNext(AppNavigationEvent.FlagResetEvent(true))
        shadowOf(Looper.getMainLooper()).idle()
        // `generateSequence` keeps taking started intents until the queue is empty, and each one
        // taken is removed from it. `first` throws if none targets the verification activity.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == DocumentVerificationActivity::class.java.name }
        // The default is false, so a missing extra fails the assertion just as a false one does.
        assertTrue(intent.getBooleanExtra(DocumentVerificationActivity.EXTRA_IS_FROM_VEHICLE_CARD, false))

        val screen = Robolectric.buildActivity(DocumentVerificationActivity::class.java, intent).setup()
        try {
            val verification = screen.get()
            verification.findViewById<View>(R.id.startButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            verification.findViewById<View>(R.id.acceptButton).performClick()
            assertNotNull(waitFor { shadowOf(verification).nextStartedActivity?.takeIf { it.component?.className == IDnowActivity::class.java.name } })
        } finally {
            // Tearing down in `finally`, followed by an idle, runs the screen's destroy work even
            // when the assertions above fail.
            screen.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
