/*
 * Binds a menu list to a RecyclerView through the bindItems layout attribute, building a new
 * adapter each time; a null list shows an empty one.
 */
package accountsettings

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItem
import app.menu.MenuItemAdapter

@BindingAdapter("bindItems")
fun bindItems(
  view: RecyclerView,
  items: List<MenuItem>?
) {
  view.adapter = MenuItemAdapter(items.orEmpty())
}
