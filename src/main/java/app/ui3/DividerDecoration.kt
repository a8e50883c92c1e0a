/*
 * Draws a divider across the RecyclerView's padded width below each laid-out child except the
 * last, on top of the items.
 */
package app.ui3

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(private val mDivider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // The range ends at childCount - 2, so the last child gets no divider. With zero or one
        // child the range is empty. Each divider starts below the child's bottom margin and is the
        // drawable's intrinsic height tall.
        for (i in 0..childCount - 2) {
            val child = parent.getChildAt(i)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            val dividerTop = child.bottom + layoutParams.bottomMargin
            val dividerBottom = dividerTop + mDivider.intrinsicHeight
            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            mDivider.draw(canvas)
        }
    }
}
