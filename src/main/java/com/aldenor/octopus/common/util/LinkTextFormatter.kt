/*
 * Turns a plain text into a spannable in which each TextLink's text, where found, gets a
 * ClickableSpan. The span runs that link's onClick and draws the words underlined in one colour.
 * The colour is chosen by the style flag, for example octopus_text_light when isLightStyle is
 * true. Links whose text does not appear are skipped.
 */
package com.aldenor.octopus.common.util

import android.content.Context
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.aldenor.app.R
import com.aldenor.octopus.common.text.TextLink

/**
 * Makes the first occurrence of each link's words in [text] clickable and link-coloured.
 */
object LinkTextFormatter {
    fun format(
        context: Context,
        text: CharSequence,
        textsWithClickListeners: List<TextLink>,
        isLightStyle: Boolean,
    ): CharSequence {
        val linkColor = ContextCompat.getColor(context, if (isLightStyle) R.color.octopus_text_light else R.color.octopus_text_informative)
        val spannable = SpannableString(text)
        textsWithClickListeners.forEach { link ->
            val start = text.indexOf(link.text)
            // indexOf gives only the first match, so for "Terms and Terms" the span covers 0 to 5
            // and the second "Terms" stays plain.
            if (start >= 0) {
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = link.onClick()

                    // Sets colour and underline here, so the link takes the style's colour instead
                    // of the TextView's own link colour.
                    override fun updateDrawState(paint: TextPaint) {
                        paint.color = linkColor
                        paint.isUnderlineText = true
                    }
                }, start, start + link.text.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }
}
