/*
 * Text span that runs a callback when tapped and draws its text in the link colour, always
 * fake-bold, with underline and a white background each turned on by a constructor flag.
 */
package app.common

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.resources2.ResourceProvider
import com.aldenor.app.R

class ClickableLinkSpan(
    val resourceProvider: ResourceProvider,
    private val underlineLinkText: Boolean,
    private val applyBackgroundColor: Boolean,
    private val onClicked: () -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClicked()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underlineLinkText
        // The colour is looked up through resourceProvider on every redraw.
        ds.color = resourceProvider.getColor(R.color.linkText)
        if (applyBackgroundColor) {
            ds.bgColor = Color.WHITE
        }
        ds.isFakeBoldText = true
    }
}
