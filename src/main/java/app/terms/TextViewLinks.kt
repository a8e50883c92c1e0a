/*
 * Puts a spannable into a TextView and sets LinkMovementMethod so that its click spans respond to
 * taps.
 */
package app.terms

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView

fun setLinkableSpannable(textView: TextView, spannable: SpannableString) {
    textView.setText(spannable, TextView.BufferType.SPANNABLE)
    textView.movementMethod = LinkMovementMethod.getInstance()
}
