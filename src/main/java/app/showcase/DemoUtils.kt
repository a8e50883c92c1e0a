package app.showcase

import android.view.View
import android.widget.Toast

/**
 * Helpers of the demo previews.
 */
object DemoUtils {
    /** Runs [action] on each click of the view [id] inside [view]. */
    fun bindDemo(view: View, id: Int, action: () -> Unit) {
        view.findViewById<View>(id).setOnClickListener { action() }
    }

    fun showToast(view: View, text: String) {
        Toast.makeText(view.context, text, Toast.LENGTH_SHORT).show()
    }
}
