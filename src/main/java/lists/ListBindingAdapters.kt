package lists

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * The list layout adapters the settings list binding calls: a linear layout and a divider, each in
 * the given orientation.
 */
object ListBindingAdapters {

    @JvmStatic
    fun applyLayoutManager(view: RecyclerView, orientation: Int) {
        adapters.ListBindingAdapters.setLinearLayout(view, orientation)
    }

    @JvmStatic
    fun applyDivider(view: RecyclerView, orientation: Int) {
        view.addItemDecoration(DividerItemDecoration(view.context, orientation))
    }
}
