/*
 * Helpers that push InfoBubbleState data and styled text into TextViews and a tertiary button.
 * Titles prefer a literal string and fall back to a string resource id. Underline, color and click
 * styling is built as spans on a SpannableString. bindLink hides the button when there is no link,
 * and otherwise shows the link's text and click action.
 */
package ui.widgets

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import com.aldenor.octopus.widget.button.OctopusButtonTertiary
import com.aldenor.shell.model.InfoBubbleAction
import com.aldenor.shell.model.InfoBubbleLink
import cz.ColorRes
import androidx.core.content.ContextCompat
import quaravan.InfoBubbleState

/**
 *  Updates text.
 */
fun setBubbleText(textView: TextView, infoBubble: InfoBubbleState) {
    // The literal title wins, and the resource id is looked up only when it is null. If both are
    // null, the view's text is cleared.
    val tittle =
        infoBubble.getTitle()
            ?: infoBubble.getTitleId()?.let { textView.resources.getString(it.toInt()) }

    textView.text = tittle
}

/**
 *  Updates secondary text.
 */
fun setBubbleSecondaryText(textView: TextView, infoBubble: InfoBubbleState) {
    // Same fallback as the title: the literal subtitle first, then the resource id, and otherwise
    // cleared text.
    val subTittle =
        infoBubble.getSubTitle()
            ?: infoBubble.getSubTitleId()?.let { textView.resources.getString(it.toInt()) }

    textView.text = subTittle
}

/**
 *  Updates underlined text.
 */
fun setUnderlinedText(textView: TextView, text: String) {
    val content = SpannableString(text)
    // Empty text gets no span. Otherwise the underline covers positions 0 to length, e.g. 0 to 4
    // for "Help".
    if (text.isNotEmpty()) {
        val length = 0 + text.length
        content.setSpan(UnderlineSpan(), 0, length, 0)
    }
    textView.text = content
}

/**
 *  Updates underlined title.
 */
fun setUnderlinedTitle(textView: TextView, title: String) {
    val content = SpannableString(title)
    if (title.isNotEmpty()) {
        val length = 0 + title.length
        content.setSpan(UnderlineSpan(), 0, length, 0)
    }
    textView.text = content
}

/**
 *  Updates clickable text.
 */
fun setLinkText(textView: TextView, spannable: SpannableString) {
    // LinkMovementMethod is what routes taps to ClickableSpans in the text.
    textView.setText(spannable, TextView.BufferType.SPANNABLE)
    textView.movementMethod = LinkMovementMethod.getInstance()
}

fun OctopusButtonTertiary.bindLink(link: InfoBubbleLink?) {
    if (link == null) {
        visibility = View.GONE
        // Removing the listener stops a reused button from keeping a previous link's action while
        // hidden.
        setOnClickListener(null)
    } else {
        visibility = View.VISIBLE
        text = context.getString(link.textId)
        setOnClickListener(onLinkClick(link))
    }
}

/**
 * The context comes from the tapped view at click time, not when the listener is built.
 */
private fun onLinkClick(link: InfoBubbleLink): (View) -> Unit = { view ->
    link.onClick(view.context)
}

/**
 *  Updates bold text.
 */
fun setBold(textView: TextView, isBold: Boolean) {
    if (isBold) textView.setTypeface(null, Typeface.BOLD)
    else textView.setTypeface(null, Typeface.NORMAL)
}

/**
 *  Updates clickable text.
 */
fun setClickableText(textView: TextView, infoBubbleAction: InfoBubbleAction?) {

    // A null action leaves the view's current text as it was.
    infoBubbleAction?.let { action ->

        val text = textView.resources.getString(action.clickableText)

        val content = SpannableString(text)
        val color = ForegroundColorSpan(ContextCompat.getColor(textView.context, ColorRes.clickableText))

        // Searching a string for itself gives 0, so the color span runs over the whole text, e.g.
        // 0 to 5 for "Retry".
        val indexForeColor: Int = text.indexOf(text)
        val lengthForeColor: Int = indexForeColor + text.length

        content.setSpan(color, indexForeColor, lengthForeColor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val clickable =
            object : ClickableSpan() {
                override fun onClick(view: View) = action.click.invoke()

                override fun updateDrawState(ds: TextPaint) {
                    // Turning off the underline leaves the color as the only visual cue that the
                    // text is clickable.
                    ds.isUnderlineText = false
                }
            }

        // The click span covers the same full range as the color span, so a tap anywhere on the
        // text runs action.click.
        content.setSpan(clickable, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.setText(content, TextView.BufferType.SPANNABLE)
    }
}
