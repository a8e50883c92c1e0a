package com.aldenor.octopus.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * The design system's card: a container with rounded corners on the card surface.
 */
class OctopusCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CardView(context, attrs)
