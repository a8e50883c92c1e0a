package app.common

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Appends the text and attaches each span to just the appended range, extending when text is
 * inserted at its start.
 */
fun SpannableStringBuilder.appendWithSpans(text: CharSequence, vararg spans: Any) {
	val start = length
	append(text)
	spans.forEach { span ->
		setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
	}
}
