/*
 * Draws progress as a 90-degree arc that starts at 225 degrees and is built from three strokes: a
 * full border arc, a narrower background-coloured arc that hollows the border out, and a fill arc
 * whose sweep follows progress. The stroke width and bounds are recomputed from the view size on
 * every draw.
 */
package co.brivarix.navigation.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import co.brivarix.navigation.ui.R

/**
 * Shows the progress through an action as an arc
 */
class CompassProgressIndicatorView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.compass_secondary)
    }
    val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.compass_primary)
    }
    val clearPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.navigation_background)
    }

    /**
     * Depth of the borders filling the space between the background and the progress arc
     */
    var borderDepth: Float = resources.displayMetrics.density * 1f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Percentage of the progress completed, between 0f and 1f
     */
    var progress: Float = 0f
        set(value) {
            field = value
            // The value is not clamped, so values above 1 sweep past 90 degrees.
            invalidate()
        }

    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas?) {
        // The stroke is a fraction of the width, taken from how far the height exceeds the width:
        // width 300 and height 345 give 45 / 300 / 1.5 = 0.1, which is a 30 px stroke.
        val arcStrokeWidth = (height - width) / width.toFloat() / 1.5f

        // The bounds form a square with side width × (1 + 2 × fraction), for example -30, 15, 330,
        // 375, so the circle overhangs both sides of the view.
        arcBounds.set(
                -width * arcStrokeWidth,
                width * arcStrokeWidth / 2,
                width + width * arcStrokeWidth,
                width + width * arcStrokeWidth / 2 + width * arcStrokeWidth * 2)

        canvas?.drawProgressArc(width * arcStrokeWidth, borderPaint, 1f)
        // This arc is narrower by borderDepth on each side, so only a border of that depth stays
        // visible.
        canvas?.drawProgressArc(width * arcStrokeWidth - 2f * borderDepth, clearPaint, 1f)
        canvas?.drawProgressArc(width * arcStrokeWidth, fillPaint, progress)
    }

    private fun Canvas.drawProgressArc(arcStrokeWidth: Float, paint: Paint, progress: Float) {
        paint.strokeWidth = arcStrokeWidth
        // The sweep runs clockwise from 225 degrees, so a progress of 0.5 ends at 270 degrees, the
        // top centre.
        drawArc(arcBounds, 225f, progress * 90F, false, paint)
    }
}
