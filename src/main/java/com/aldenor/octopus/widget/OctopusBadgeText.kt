package com.aldenor.octopus.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.banner.LabelStyle

/**
 * View of an Octopus text badge: a one-line label on the background of its [LabelStyle].
 */
class OctopusBadgeText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var badgeTextType: LabelStyle = LabelStyle.INFORMATIVE
        set(value) {
            field = value
            setBackgroundResource(value.backgroundRes)
            setTextColor(ContextCompat.getColor(context, value.textColorRes))
        }

    init {
        maxLines = 1
        badgeTextType = LabelStyle.INFORMATIVE
    }
}
