package app.common

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder

import androidx.annotation.StringRes

import app.pricing.parse.indicesOf
import app.resources2.ResourceProvider

class SpannableStringHelper(private val resourceProvider: ResourceProvider) {
	fun buildSpannable(builderAction: SpannableStringBuilder.() -> Unit): SpannableString {
		return buildSpannableString(builderAction)
	}

	/**
	 * Converts the `textParameter` string resource into a [SpannableString], then converts
	 * the [fullTextWithParameter] string resource by setting a [ClickableLinkSpan]
	 * between the `textParameter` indices of [fullTextWithParameter].
	 *
	 * @param [doOnSpanClicked] Function to be performed on click of the [ClickableLinkSpan].
	 * @param [spanRepeatType] Behavior when the span's expected substring occurs
	 *   more than once in the full text.
	 */
	fun buildSpannableFromResource(
		@StringRes textParameter: Int,
		@StringRes fullTextWithParameter: Int,
		applyBackgroundColor: Boolean = true,
		underline: Boolean = true,
		spanRepeatType: SpanRepeatType = SpanRepeatType.FIRST_MATCH,
		doOnSpanClicked: () -> Unit
	): SpannableString {
		// The same string is formatted into the full text and then searched for, so the two must
		// match exactly.
		val text = resourceProvider.getString(textParameter)
		return buildSpannableFromText(
			text,
			resourceProvider.getStringWithArgs(fullTextWithParameter, text),
			applyBackgroundColor,
			underline,
			spanRepeatType,
			doOnSpanClicked
		)
	}

	/**
	 * Converts the [textParameter] string into a [SpannableString], then converts
	 * the [fullTextWithParameter] string resource by setting a [ClickableLinkSpan]
	 * between the `textParameter` indices of [fullTextWithParameter].
	 *
	 * @param [doOnSpanClicked] Function to be performed on click of the [ClickableLinkSpan].
	 * @param [spanRepeatType] Behavior when the span's expected substring occurs
	 *   more than once in the full text.
	 */
	fun buildSpannableFromText(
		textParameter: String,
		fullTextWithParameter: String,
		applyBackgroundColor: Boolean = true,
		underline: Boolean = true,
		spanRepeatType: SpanRepeatType = SpanRepeatType.FIRST_MATCH,
		doOnSpanClicked: () -> Unit
	): SpannableString {
		val spannableString = SpannableString(fullTextWithParameter)
		when (spanRepeatType) {
			SpanRepeatType.FIRST_MATCH -> {
				// textParameter must occur in the full text; a -1 index makes setSpan throw. With
				// "Read the Terms. Terms apply" and "Terms", this spans 9..14.
				fullTextWithParameter.indexOf(textParameter).let { startIndex ->
					spannableString.setSpan(
						ClickableLinkSpan(resourceProvider, applyBackgroundColor, underline, doOnSpanClicked),
						startIndex,
						startIndex + textParameter.length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
				}
			}
			SpanRepeatType.LAST_MATCH -> {
				// In the same example, this spans the later "Terms" at 16..21.
				fullTextWithParameter.lastIndexOf(textParameter).let { startIndex ->
					spannableString.setSpan(
						ClickableLinkSpan(resourceProvider, applyBackgroundColor, underline, doOnSpanClicked),
						startIndex,
						startIndex + textParameter.length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
				}
			}
			SpanRepeatType.ALL_MATCHES -> {
				// Each occurrence gets its own ClickableLinkSpan, and all of them call the same
				// action. No matches means no spans are set.
				fullTextWithParameter.indicesOf(textParameter).forEach { index ->
					spannableString.setSpan(
						ClickableLinkSpan(resourceProvider, applyBackgroundColor, underline, doOnSpanClicked),
						index,
						index + textParameter.length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
				}
			}
		}
		return spannableString
	}
}
