/*
 * Binding helpers that fill a RecyclerView with settings items and set text from a resource id.
 */
@file:JvmName("ViewBindings")

package app.ui.bindings

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.privacy.SettingsAdapter
import app.settings.privacy.SettingsItem

fun setItems(view: RecyclerView, items: List<SettingsItem>) {
    // A new adapter is created on every call rather than updating the existing one.
    view.adapter = SettingsAdapter(items)
}

fun setTextResource(view: TextView, id: Int?) {
    // A null id clears the text instead of looking up a resource.
    view.text = id?.let { view.resources.getString(it) } ?: ""
}
