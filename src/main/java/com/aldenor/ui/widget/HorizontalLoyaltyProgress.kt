/*
 * Shows progress as a row of gem icons, with filled gems first and then empty ones up to the
 * total. The size and spacing setters store pixel values that are only read when setProgress
 * rebuilds the row, so they must be set before it. Each setProgress call removes the old icons and
 * creates fresh ImageViews with new layout params.
 */
package com.aldenor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.aldenor.ui.R

/**
 * Custom horizontal loyalty icons view, which fills icons
 * defined by the given progress
 */
class HorizontalLoyaltyProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Filled and total icon counts; setProgress clamps both, so out-of-range values are tolerated.
     */
    class Progress(val filled: Int, val total: Int)

    private var spacingPx = 0

    private var sectionCount = 0
    private var filledCount = 0
    private var indicatorSizePx = 0

    init {
        orientation = HORIZONTAL
    }

    fun setIndicatorSize(indicatorSizeDp: Float) {
        indicatorSizePx = dpToPx(indicatorSizeDp)
    }

    fun setProgress( progress: Progress) {
        // Negative totals become 0 and filled is then clamped into 0..total. For example,
        // Progress(7, 5) gives 5 filled and 0 empty, and Progress(-2, 3) gives 0 filled and 3
        // empty.
        sectionCount = progress.total.coerceAtLeast(0)
        filledCount = progress.filled.coerceAtMost(sectionCount).coerceAtLeast(0)
        val blankSpaceCount = (sectionCount - filledCount).coerceAtLeast(0)

        // Clears the icons from any earlier call so that repeated updates replace the row instead
        // of appending to it.
        removeAllViews()

        for (i in 0 until filledCount) {
            val iv = ImageView(context)
            // Only the very first icon in the row gets no start margin, so spacing appears only
            // between icons.
            iv.layoutParams = if(i == 0) createFirstLayoutParams() else createSpacedLayoutParams(spacingPx)
            iv.scaleType = ImageView.ScaleType.FIT_CENTER
            iv.setImageResource(R.drawable.ic_gem)

            addView(iv)
        }

        for (i in 0 until blankSpaceCount) {
            val iv = ImageView(context)

            // The first empty icon takes the first slot only when there are no filled icons.
            val layoutParams = if (filledCount == 0 && i == 0) {
                createFirstLayoutParams()
            } else {
                createSpacedLayoutParams(spacingPx)
            }
            iv.layoutParams = layoutParams

            iv.scaleType = ImageView.ScaleType.FIT_CENTER
            iv.setImageResource(R.drawable.ic_gem_empty)

            addView(iv)
        }

        requestLayout()
    }

    fun setSpacing(spacingDp: Float) {
        spacingPx = dpToPx(spacingDp)
    }

    private fun createFirstLayoutParams() = LayoutParams(
        indicatorSizePx,
        indicatorSizePx
    )

    private fun createSpacedLayoutParams(leftMargin: Int) = LayoutParams(
        indicatorSizePx,
        indicatorSizePx
    ).apply {
        marginStart = leftMargin
    }

    /**
     * Converts dp to pixels using the display density, truncating any fraction.
     */
    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }
}
