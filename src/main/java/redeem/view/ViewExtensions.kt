/*
 * Binding helpers that switch a view between visible and gone, and set or clear an image.
 */
package redeem.view

import android.view.View
import android.widget.ImageView

fun setViewVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * A null resource clears the image.
 */
fun setViewImage(view: ImageView, resId: Int?) {
    if (resId != null) view.setImageResource(resId) else view.setImageDrawable(null)
}
