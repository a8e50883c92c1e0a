package app.bindingadapters

import androidx.appcompat.widget.SwitchCompat

/**
 * The menu toggle's checked state, set only when it changes so no listener fires for nothing.
 */
object SwitchBindingAdapter {
    @JvmStatic
    fun setChecked(view: SwitchCompat, checked: Boolean) {
        if (view.isChecked != checked) {
            view.isChecked = checked
        }
    }
}
