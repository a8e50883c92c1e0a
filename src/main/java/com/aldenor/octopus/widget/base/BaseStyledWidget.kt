/*
 * Base for Compose-drawn views that take XML attributes. A subclass names its styleable array and
 * applies the values. loadAttributes obtains the TypedArray around that call and recycles it
 * afterwards.
 */
package com.aldenor.octopus.widget.base

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.compose.ui.platform.AbstractComposeView

/**
 * A Compose-drawn view that reads its XML attributes from the [styleables] it declares.
 */
abstract class BaseStyledWidget(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    abstract val styleables: IntArray

    protected abstract fun applyAttributes(typedArray: TypedArray)

    protected fun loadAttributes(attrs: AttributeSet?) {
        // styleables must already be initialised when this runs, since it is read here.
        val typedArray = context.obtainStyledAttributes(attrs, styleables)
        try {
            applyAttributes(typedArray)
        } finally {
            // Recycling in finally releases the array even when applyAttributes throws.
            typedArray.recycle()
        }
    }
}
