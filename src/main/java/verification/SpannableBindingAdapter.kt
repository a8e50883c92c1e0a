package verification

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Shows a text whose links can be clicked.
 */
object SpannableBindingAdapter {
    @JvmStatic
    fun setSpannable(view: TextView, text: SpannableString?) {
        view.text = text
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
