/*
 * Drives the card input activity against the SessionConfig singleton: fields are filled from it on
 * start, the expiry picker writes its date into the field, and confirm stores the dates back and
 * closes.
 */
package de.valvidex.core.ui.emirates

import de.valvidex.core.dto.SessionConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The Emirates card input: shows the session's card data, a picked date goes into its field, confirm writes it back as yyMMdd. */
@RunWith(RobolectricTestRunner::class)
class IDnowEmiratesCardInputActivityTest {
    @Test
    fun editsSessionCardData() {
        // Set before the activity is built, since the fields are filled when it is created; the
        // null expiry shows as an empty field.
        SessionConfig.getInstance().apply { cardNumber = "784"; birthDate = "900115"; expiryDate = null }
        val activity = Robolectric.buildActivity(IDnowEmiratesCardInputActivity::class.java).setup().get()
        assertEquals("784", activity.cardNumberInput.text.toString())
        // Stored as yyMMdd, shown as dd/MM/yyyy: "900115" gives 15/01/1990.
        assertEquals("15/01/1990", activity.birthDateInput.text.toString())
        assertEquals("", activity.expiryDateInput.text.toString())

        activity.expiryDateInput.performClick()
        // Runs the posted work so the picker fragment is added before it is looked up by tag.
        ShadowLooper.idleMainLooper()
        val picker = activity.supportFragmentManager.findFragmentByTag("expDatePicker") as IDnowEmiratesCardInputActivity.DatePickerFragment
        // Months are zero-based here: 6 is July, so the field shows "5/07/2031", with the day
        // unpadded.
        picker.onDateSet(null, 2031, 6, 5)
        assertEquals("5/07/2031", activity.expiryDateInput.text.toString())

        activity.confirmButton.performClick()
        // The field is turned back into yyMMdd: 5 July 2031 becomes "310705"; the untouched birth
        // date keeps its stored value.
        assertEquals("310705", SessionConfig.getInstance().expiryDate)
        assertEquals("900115", SessionConfig.getInstance().birthDate)
        assertTrue(activity.isFinishing)
    }
}
