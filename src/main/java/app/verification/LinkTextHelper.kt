/*
 * Shows a spannable string in a TextView and sets LinkMovementMethod so its clickable spans react
 * to taps.
 */
package app.verification

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView

fun setLinkText(textView: TextView, spannable: SpannableString) {
    textView.setText(spannable, TextView.BufferType.SPANNABLE)
    textView.movementMethod = LinkMovementMethod.getInstance()
}
