package adapters

import android.view.View

/**
 * The binding adapters of the layouts' views.
 */
object ViewBindingAdapters {
    /** Shows the view, or takes it out of the layout. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Gives the view the focus when [focus] is set. */
    @JvmStatic
    fun setFocusable(view: View, focus: Boolean) {
        if (focus) view.requestFocus()
    }
}
