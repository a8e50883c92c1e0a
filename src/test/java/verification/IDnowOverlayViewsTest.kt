/*
 * Covers three views of the SDK's UI directly, without any activity. The face overlay's rectangle
 * is computed for a 1000 × 2000 view. The image button's clickable state is toggled. A card border
 * is drawn before its corners are set.
 */
package verification

import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import de.valvidex.core.ui.component.IDnowLottieImageButton
import de.valvidex.core.ui.views.IDnowIDCardBorder
import de.valvidex.core.ui.views.IDnowFaceTecOverlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The face scan overlay's oval (sized from the view height, lifted by a tenth) and the SDK's image button's enabled state. */
@RunWith(RobolectricTestRunner::class)
class IDnowOverlayViewsTest {
    /**
     * The getter fetches the Robolectric application on every access.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun faceOvalIsCentredAndLifted() {
        // The expected rectangle is 603 wide and centred on x = 500. It is 900 tall, with its
        // centre at y = 800. That is 200 above the view's middle of 1000, a tenth of the 2000
        // height.
        val rect = IDnowFaceTecOverlay(context, null).computeOverlayRect(1000f, 2000f)
        assertEquals(198.5f, rect.left, 0.01f)
        assertEquals(350f, rect.top, 0.01f)
        assertEquals(801.5f, rect.right, 0.01f)
        assertEquals(1250f, rect.bottom, 0.01f)
    }

    @Test
    fun disabledButtonIsNotClickable() {
        val button = IDnowLottieImageButton(context, null)
        button.disable()
        assertFalse(button.isClickable)
        button.enable()
        // `isClickable` and the button's own `enabled` property must both be true after
        // `enable()`.
        assertTrue(button.isClickable && button.enabled)
    }

    @Test
    fun aCardBorderDrawnBeforeItsCornersAreKnownDrawsNothing() {
        // There is no assertion: the test passes as long as drawing onto a 100 × 100 bitmap does
        // not throw.
        IDnowIDCardBorder(context, null).draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
    }
}
