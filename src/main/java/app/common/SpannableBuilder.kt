/*
 * Builds a SpannableString by running the given actions on a fresh builder and copying the result;
 * the empty variant runs no actions.
 */
package app.common

import android.text.SpannableString
import android.text.SpannableStringBuilder

fun buildSpannableString(builderAction: SpannableStringBuilder.() -> Unit): SpannableString {
	return SpannableString(
		SpannableStringBuilder()
			.apply(builderAction)
	)
}

fun emptySpannableString(): SpannableString = buildSpannableString { }
