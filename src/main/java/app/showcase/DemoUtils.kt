package app.showcase

import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.featureflags2.ViewIds

/**
 * Helpers of the demo previews.
 */
object DemoUtils {
    /** Runs [action] on each click of the view [id] inside [view]. */
    fun bindDemo(view: View, id: Int, action: () -> Unit) {
        view.findViewById<View>(id).setOnClickListener { action() }
    }

    /** Shows the Compose [content] of a demo in the preview's compose view. */
    fun bindItem(view: View, content: @Composable () -> Unit) {
        view.findViewById<ComposeView>(ViewIds.compose_preview).setContent(content)
    }

    fun showToast(view: View, text: String) {
        Toast.makeText(view.context, text, Toast.LENGTH_SHORT).show()
    }
}
