/*
 * Resizes a BottomSheetDialog's sheet to a fraction of the screen height and sets its behavior's
 * peek height to the same size.
 */
package app.resources2

import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun BottomSheetDialog.setBottomSheetHeightFraction(fraction: Double) {
    // Calculate the desired height based on the percentage
    val screenHeight = context.resources.displayMetrics.heightPixels
    // For example, a 2000 px screen with fraction 0.4 gives 800 px; any fractional pixels are
    // truncated.
    val bottomSheetHeight = (screenHeight * fraction).toInt()

    // Find the bottom sheet view and set its height
    val bottomSheet =
        findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

    // If the dialog has no design_bottom_sheet view, nothing changes.
    bottomSheet?.let {
        val b = BottomSheetBehavior.from(it)
        val layoutParams: ViewGroup.LayoutParams? = it.layoutParams
        layoutParams?.height = bottomSheetHeight
        it.layoutParams = layoutParams

        b.setPeekHeight(bottomSheetHeight)
        b.setSkipCollapsed(true)
        b.setState(3)
    }
}
