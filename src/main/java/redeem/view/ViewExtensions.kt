package redeem.view

import android.view.View

/**
 * GONE rather than INVISIBLE, so a hidden view also frees its layout space.
 */
fun setViewVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}
