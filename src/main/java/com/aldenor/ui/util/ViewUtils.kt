/*
 * View helpers: showing and hiding the soft keyboard through InputMethodManager, and converting dp
 * to pixels. DrawableDividerDecoration works in two steps: getItemOffsets reserves a gap under
 * each item but the last, and onDraw paints the drawable into that gap.
 */
package com.aldenor.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

object ViewUtils {

    fun hideKeyboard(view: View) = view.hideKeyboard()

    fun showKeyboard(view: View) {
        // Focus comes first so showSoftInput has a focused view to attach the keyboard to.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.625 gives 7.875
     * + 0.5 = 8.375, so 8.
     */
    fun dpToPx(view: View, dp: Int): Int = (dp * view.resources.displayMetrics.density + 0.5f).toInt()
}

/** Draws [divider] below every item of a list but the last. */
class DrawableDividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The gap equals the divider's intrinsic height, which is exactly the band onDraw paints.
        if (!isLast(view, parent)) outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            // Each divider spans the list's width inside its side padding, from the child's bottom
            // down by the intrinsic height.
            val top = child.bottom
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }

    /**
     * Positions count from 0, so with 5 items only position 4 is last.
     */
    private fun isLast(view: View, parent: RecyclerView): Boolean =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
}
