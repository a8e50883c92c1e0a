package com.aldenor.octopus.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.aldenor.app.R
import tokens.ButtonTokens

/**
 * The Octopus card for layouts: a container on the card's background, with its rounded corners.
 */
class OctopusCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        background = GradientDrawable().apply {
            cornerRadius = resources.getDimension(ButtonTokens.defaultRadius)
            setColor(ContextCompat.getColor(context, R.color.white))
        }
        clipToOutline = true
    }
}
