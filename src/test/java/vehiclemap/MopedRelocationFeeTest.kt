/*
 * Opens the relocation-fee activity with a 30 EUR fee in its intent, then checks that the fee text
 * is shown and that accepting finishes the activity with RESULT_OK and a true acceptance flag.
 * Koin starts in the initializer with the map-scope module and a German-locale PriceFormatter, and
 * stops after the test.
 */
package vehiclemap

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.di11.mapScopeModule
import app.pricing.format.PriceFormatter
import com.aldenor.app.R
import com.aldenor.app.ui.map.obz.moped.GalriRixActivity
import com.aldenor.shell.model.GalriRix
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The relocation fee the map opens for a moped ride shows the fee; accepting hands the answer back to the map. */
@RunWith(RobolectricTestRunner::class)
class MopedRelocationFeeTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        // Runs at construction, so the activity finds its dependencies in the global context when
        // it is set up. The @After stopKoin lets the next instance start again.
        startKoin { modules(mapScopeModule, module { single { PriceFormatter(null, Locale.GERMANY) } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun acceptingTheFeeAnswersTheMap() {
        // The fee travels as an extra under the key the activity reads.
        val intent = Intent(app, GalriRixActivity::class.java).putExtra("extra_relocation_fee", GalriRix(30.0, "EUR"))
        val controller = Robolectric.buildActivity(GalriRixActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        // Checks only that "30" appears, so the test holds whatever separators or currency symbol
        // the formatter adds around the amount.
        assertTrue(activity.findViewById<TextView>(R.id.relocation_fee).text.contains("30"))
        activity.findViewById<TextView>(R.id.relocation_fee_accept).performClick()

        // The accept click finishes the activity synchronously, so isFinishing is already true
        // without idling the looper.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // getBooleanExtra defaults to false, so a missing extra fails the assertion just as a
        // false value would.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("isGalriRixAccepted", false))
    }
}
