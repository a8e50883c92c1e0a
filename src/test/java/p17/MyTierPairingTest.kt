package p17

import android.os.Looper
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.mytier.ui.pairing.PairingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The pairing's scan with no scooter in range: after its 3 s it tells the rider to move closer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MyTierPairingTest {

    private var opened: ActivityController<PairingActivity>? = null

    @After
    fun stop() {
        opened?.pause()?.stop()?.destroy()
        stopKoin()
    }

    @Test
    fun withNoScooterInRangeTheScanShowsTooFarAway() {
        opened = Robolectric.buildActivity(PairingActivity::class.java).setup()
        val pairing = opened!!.get()
        val end = System.currentTimeMillis() + 10_000
        while (pairing.findViewById<TextView>(R.id.snackbar_text) == null && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(pairing.getString(R.string.error_too_far_away), pairing.findViewById<TextView>(R.id.snackbar_text).text.toString())
    }
}
