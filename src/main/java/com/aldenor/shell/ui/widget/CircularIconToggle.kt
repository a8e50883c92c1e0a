/*
 * Switches a round image between two icons as a toggle flag changes, and redraws each time either
 * icon or the flag is set.
 */
package com.aldenor.shell.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.icons.Icon

/**
 * A round button that shows one icon while toggled on and another while off.
 */
class CircularIconToggle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var onIcon = Icon.NONE
    private var offIcon = Icon.NONE

    /**
     * The setter redraws at once. Toggling before setIcons therefore shows nothing, because both
     * icons are still Icon.NONE.
     */
    var isToggled = false
        set(value) {
            field = value
            showIcon()
        }

    fun setIcons(on: Icon, off: Icon) {
        onIcon = on
        offIcon = off
        showIcon()
    }

    private fun showIcon() {
        val icon = if (isToggled) onIcon else offIcon
        // Icon.NONE clears the drawable instead of loading a resource.
        if (icon == Icon.NONE) setImageDrawable(null) else setImageResource(icon.resId)
    }
}
