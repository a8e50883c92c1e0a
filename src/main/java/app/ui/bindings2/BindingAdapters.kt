/*
 * Data binding adapters that let layouts fill a RecyclerView with menu items and set a TextView's
 * text from a string resource id.
 */
package app.ui.bindings2

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItem
import app.menu.MenuItemAdapter

@BindingAdapter("items")
fun bindItems(view: RecyclerView, items: List<MenuItem>) {
    // Every binding call builds a new adapter, replacing any previous one.
    view.adapter = MenuItemAdapter(items)
}

@BindingAdapter("textRes")
fun bindTextRes(view: TextView, @StringRes textRes: Int?) {
    // A null id sets empty text instead of looking up a resource.
    view.text = textRes?.let { view.resources.getString(it) }.orEmpty()
}
