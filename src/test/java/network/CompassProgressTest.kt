/*
 * Draws CompassProgressIndicatorView onto a Canvas that records each drawArc call's start and
 * sweep angle, then compares them in order. At progress 0.5 the view draws two 90-degree arcs from
 * 225 degrees, then a 45-degree arc, half of that 90-degree range.
 */
package network

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import co.brivarix.navigation.ui.views.CompassProgressIndicatorView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The compass progress arc: full border arcs, then the progress arc over a quarter turn from 225 degrees. */
@RunWith(RobolectricTestRunner::class)
class CompassProgressTest {
    /**
     * Records only the start and sweep angles; oval and paint are dropped and nothing is drawn.
     */
    private class ArcCanvas : Canvas() {
        val arcs = mutableListOf<Pair<Float, Float>>()
        override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) {
            arcs += startAngle to sweepAngle
        }
    }

    @Test
    fun halfProgressSweepsFortyFiveDegrees() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Lays the view out at 300 by 390 pixels, so draw has bounds to work with.
        val view = CompassProgressIndicatorView(activity).apply { layout(0, 0, 300, 390) }
        view.progress = 0.5f

        val canvas = ArcCanvas()
        view.draw(canvas)

        assertEquals(listOf(225f to 90f, 225f to 90f, 225f to 45f), canvas.arcs)
    }
}
