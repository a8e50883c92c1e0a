package app.pricing.parse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a list row's layout into its parent, not attached. */
object ViewInflater {
    fun inflateView(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}
