/*
 * Base for a Compose-hosting view that reads custom XML attributes. A subclass overrides
 * styleables and implements readAttributes. obtainStyles resolves those attributes against the
 * theme and passes them on. Nothing in this class calls obtainStyles, so a subclass has to call it
 * itself.
 */
package ui.styledview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.compose.ui.platform.AbstractComposeView
import com.aldenor.octopus.util.installPreviewIfEditMode

abstract class StyledAttributeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    open val styleables: IntArray = intArrayOf()

    abstract fun readAttributes(array: TypedArray)

    fun obtainStyles(set: AttributeSet?) {
        // With the default empty array, no lookup happens and readAttributes is never called.
        if (styleables.isNotEmpty()) {
            context.theme.obtainStyledAttributes(set, styleables, 0, 0).apply {
                try {
                    readAttributes(this)
                } finally {
                    recycle()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        // This runs before the base class attaches.
        installPreviewIfEditMode()
        super.onAttachedToWindow()
    }

}
