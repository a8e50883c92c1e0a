package app.showcase

import android.view.View
import androidx.fragment.app.FragmentManager

/**
 * One component of the demo screen: its title, the preview layout, and the binder that wires the
 * preview's views (with the fragment manager that shows its sheets).
 */
class DemoItem(
    val title: String,
    val layoutId: Int,
    val binder: (View, FragmentManager) -> Unit,
) {
    fun title(): String = title

    fun layoutRes(): Int = layoutId

    fun bind(): (View, FragmentManager) -> Unit = binder
}
