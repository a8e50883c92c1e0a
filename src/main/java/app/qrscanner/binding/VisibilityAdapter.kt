package app.qrscanner.binding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The QR scanner layout's visibility binding adapters: a view shown, or taken out of the layout.
 */
object VisibilityAdapter {
    @JvmStatic
    fun setComposeViewVisible(view: ComposeView, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setLayoutVisible(view: ConstraintLayout, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
