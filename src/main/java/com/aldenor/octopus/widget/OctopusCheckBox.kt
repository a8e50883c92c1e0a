/*
 * A checkbox that sets the library's background and button drawables when it is built, and hands
 * itself to OctopusViewUtil.updateEnabledState after each enabled-state change.
 */
package com.aldenor.octopus.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.aldenor.octopus.OctopusDrawables
import com.aldenor.octopus.util.OctopusViewUtil

class OctopusCheckBox(
    context: Context,
    attrs: AttributeSet
) : AppCompatCheckBox(context, attrs) {
    init {
        setBackgroundResource(OctopusDrawables.checkbox_background)
        setButtonDrawable(OctopusDrawables.checkbox_button)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // This runs after super, so anything the helper reads from this view already reflects the
        // new enabled value.
        OctopusViewUtil.updateEnabledState(this)
    }
}
