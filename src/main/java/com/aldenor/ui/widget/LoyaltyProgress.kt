/*
 * Draws the gem icon with a ring around it split into equal sections, which fill clockwise from
 * the top as progress rises. setSectionsProgress turns a count of completed sections into degrees
 * and either sets it at once or animates to it. Each change schedules a redraw, and draw paints a
 * grey track arc and a green progress arc for each section over the icon. onMeasure pads the icon
 * by 20% on each side so it sits inside the ring.
 */
package com.aldenor.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.aldenor.ui.R
import kotlin.math.asin
import kotlin.math.min

/**
 * Custom loyalty progress-view which divides
 * the icon logo into sections
 */
class LoyaltyProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var numberOfSections = 0
    /**
     * Progress angle in degrees, 0 to 360, measured clockwise from the top; it is stepped by
     * progressAnimator when animating.
     */
    private var progressInDegree = 0f
    /**
     * Held so that a new call can cancel a running animation before starting another.
     */
    private var progressAnimator: ValueAnimator? = null

    private val progressPaint =
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                color = ContextCompat.getColor(context, R.color.green)
            }

    private val trackPaint =
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                color = ContextCompat.getColor(
                    context,
                    R.color.tdsGrey3
                )
            }


    init {
        setImageResource(R.drawable.ic_gem)
    }

    /**
     * To scale and set a padding proportional to the measured size
     */
    private fun setProportionalPadding(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // Using 20% per side leaves the icon the middle 60% of each dimension, inside the ring;
        // for example, a width of 100 px gives 20 px of padding on the left and right.
        val widthPadding = (0.2 * width).toInt()
        val heightPadding = (0.2 * height).toInt()

        setPadding(widthPadding, heightPadding, widthPadding, heightPadding)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Padding is set before super.onMeasure so that the image measurement uses it.
        setProportionalPadding(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun drawTrackArc(canvas: Canvas, rect: RectF, startAngle: Float, sweepDegree: Float) {
        canvas.drawArc(rect, startAngle, sweepDegree, false, trackPaint)
    }

    private fun drawProgressArc(
        canvas: Canvas,
        rect: RectF,
        startAngle: Float,
        sweepDegree: Float
    ) {
        canvas.drawArc(rect, startAngle, sweepDegree, false, progressPaint)
    }

    override fun draw(canvas: Canvas?) {
        // super draws the icon first, so the arcs are painted over it.
        super.draw(canvas)

        canvas?.let {
            // The stroke is 5% of the current width and is reassigned on each draw, so it follows
            // size changes.
            val arcWidth = .05f * width

            progressPaint.strokeWidth = arcWidth
            trackPaint.strokeWidth = arcWidth

            // Inset by half the stroke so that the whole stroke stays inside the view bounds.
            val rect =
                RectF(arcWidth / 2, arcWidth / 2, width - arcWidth / 2, height - arcWidth / 2)
            // Canvas angles start at 3 o'clock and grow clockwise, so subtracting 90 measures the
            // progress end from 12 o'clock, the same origin as each section start m.
            val progressStartAngle = progressInDegree - 90f
            val divideDegree = 360f / numberOfSections
            // This is the angle whose sine is half the stroke over the radius estimate, tripled.
            // It is cut from each section, half at each end, leaving gaps between the rounded caps
            // of neighbouring sections.
            val divideLineForNonHappyEdges =
                Math.toDegrees(asin((arcWidth / 2 / ((width - arcWidth / 2) / 2)).toDouble()))
                    .toFloat() * 3
            val shortenedDivideDegree = divideDegree - divideLineForNonHappyEdges

            // With zero sections the loop does not run, so the infinite divideDegree is never
            // used.
            for (i in 1..numberOfSections) {
                val m = (i - 1) * 360f / numberOfSections - 90f
                val shortenedStartAngle = m + divideLineForNonHappyEdges / 2

                // Example with 4 sections and 2 completed: progressStartAngle is 90. Section 1
                // (-90 to 0) is full, section 2 (0 to 90) gets min(90, shortened) and so is full,
                // and sections 3 and 4, starting at 90 and 180, get 0.
                val sweepDegree = when {
                    progressStartAngle > (i * 360f / numberOfSections) - 90f -> shortenedDivideDegree
                    progressStartAngle < m -> 0f
                    else -> min(progressStartAngle - m, shortenedDivideDegree)
                }

                // The track is drawn first, so the progress arc covers it from the same start
                // angle.
                drawTrackArc(canvas, rect, shortenedStartAngle, shortenedDivideDegree)
                drawProgressArc(canvas, rect, shortenedStartAngle, sweepDegree)
            }
        }
    }

    private fun setNumberOfSections(numberOfSections: Int) {
        this.numberOfSections = numberOfSections
        // postInvalidate schedules a redraw and may be called from outside the UI thread.
        postInvalidate()
    }

    private fun setProgressInDegree(progressInDegree: Float) {
        this.progressInDegree = progressInDegree
        postInvalidate()
    }

    /**
     * Invoke sets number of section and current progress
     * @param animationDuration Default value for animationDuration is Android system value
     * @see setProgressInDegree
     */
    fun setSectionsProgress(
        numberOfSections: Int,
        currentProgress: Int,
        withAnimation: Boolean,
        animationDuration: Long = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
    ) {
        // Stops any earlier animation so it cannot keep overwriting progressInDegree.
        progressAnimator?.cancel()
        progressAnimator = null
        setNumberOfSections(numberOfSections)

        // no animation when number of sections is 0
        if (numberOfSections == 0) {
            setProgressInDegree(0f)
            return
        }

        // Completed sections times the degrees per section, capped at a full ring; 5 sections with
        // 3 done gives 216.
        val progressInDegree: Float = min(currentProgress * 360f / numberOfSections, 360f)

        if (!withAnimation) {
            setProgressInDegree(progressInDegree)
        } else {
            // Animates from the angle currently shown, so an interrupted animation continues from
            // where it stopped.
            progressAnimator = ValueAnimator.ofFloat(this.progressInDegree, progressInDegree).apply {
                duration = animationDuration
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener { animation ->
                    setProgressInDegree(animation.animatedValue as Float)
                }
                start()
            }
        }
    }

    companion object
}
