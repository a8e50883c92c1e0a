/*
 * Robolectric tests that open a vehicle card on the started map through openTheCard, check its
 * distance and range texts, and tap its info buttons. After each tap the test waits on the main
 * thread until latestDialog returns a showing dialog, then compares its title, message or button
 * text with string resources read from the map. The fair pricing test writes the feature flag into
 * shared preferences before opening the card, so the card is built with the flag already on.
 */
package mapscreens

import android.app.AlertDialog
import android.content.Context
import android.view.View
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import testing.StartedMapTest

/** The map's vehicle card tells the distance to the vehicle and its range, whose info explains the range; fair pricing's
 *  info shows only while fair pricing is on, and explains the fair price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapVehicleCardInfoTest : StartedMapTest() {
    /**
     * Returns null both when no AlertDialog has been created yet and, through takeIf, when the
     * latest one is no longer showing, so a wait on it only ends once a dialog is on screen.
     */
    private fun latestDialog() = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }

    @Test
    fun theCardShowsTheDistanceAndRangeAndTheRangeInfoExplainsTheRange() {
        val (map, binding) = openTheCard("v-range")
        val card = binding.vehicleCardLayout
        // The distance text is read only once it is non-empty, because an empty text would fail
        // the match; the regex below accepts any value from 300 to 399 m.
        waitOnMain { !card.distanceText.text.isNullOrEmpty() }
        // The rider stands about 350 m west of the scooter, whose 80 % battery gives 17 of its 22 km.
        assertTrue(card.distanceText.text.toString(), Regex("3\\d\\d m").matches(card.distanceText.text))
        assertEquals("17 km range", card.rangeInfoButton.text.toString())
        // This test never sets the fair pricing flag, so the fair price info button must be
        // hidden.
        assertEquals(View.GONE, card.drateZoInfoButton.visibility)

        card.rangeInfoButton.performClick()
        waitOnMain { latestDialog() != null }
        assertEquals(map.getString(R.string.dashboard_range_title), shadowOf(latestDialog()).title.toString())
        assertEquals(map.getString(R.string.dashboard_range_description), shadowOf(latestDialog()).message.toString())
    }

    @Test
    fun withFairPricingOnTheCardsFairPriceInfoExplainsIt() {
        // commit writes synchronously, so the flag is stored before the card is opened; the file
        // name and key must be exactly those the app reads, or the button stays hidden.
        RuntimeEnvironment.getApplication().getSharedPreferences("tier.shared.pref", Context.MODE_PRIVATE).edit()
            .putBoolean("feature_flag.feat003_PricingTeam_DrateZo", true).commit()
        val (map, binding) = openTheCard("v-fair")
        val info = binding.vehicleCardLayout.drateZoInfoButton
        assertEquals(View.VISIBLE, info.visibility)

        info.performClick()
        waitOnMain { latestDialog() != null }
        assertEquals(map.getString(R.string.fair_price_map_info_message), shadowOf(latestDialog()).message.toString())
        // The learn more action is expected in the dialog's negative button slot, not as a
        // positive or neutral button.
        assertEquals(map.getString(R.string.fair_price_map_info_learn_more), latestDialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE).text)
    }
}
