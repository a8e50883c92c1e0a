/*
 * Exposes the Compose tertiary button as a classic view. The text, enabled flag and click action
 * are each held in Compose state. They are filled first from the XML attributes and later by the
 * setters, and Content reads them, so any change redraws the button. The enabled and click
 * overrides route the View API into this state instead of the view's own fields.
 */
package com.aldenor.octopus.widget.button

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.ui.loader.OctopusButtonTertiary2
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.OctopusAttrs
import com.aldenor.octopus.widget.base.BaseStyledWidget

/**
 * View wrapper around the Compose tertiary (text) button; setters write Compose state so the
 * content recomposes.
 */
class OctopusButtonTertiary(context: Context, attrs: AttributeSet?) : BaseStyledWidget(context, attrs) {

    override val styleables: IntArray = OctopusAttrs.OctopusButton

    private val textState = mutableStateOf("")
    var text: CharSequence
        get() = textState.value
        set(value) {
            textState.value = value.toString()
        }
    private val enabledState = mutableStateOf(true)
    private var clickAction: (() -> Unit)? by mutableStateOf(null)

    override fun applyAttributes(typedArray: TypedArray) {
        textState.value = typedArray.getString(OctopusAttrs.OctopusButton_text) ?: ""
        enabledState.value = typedArray.getBoolean(OctopusAttrs.OctopusButton_enabled, true)
    }

    override fun isEnabled(): Boolean = enabledState.value

    override fun setEnabled(enabled: Boolean) {
        enabledState.value = enabled
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Wraps the listener so a Compose click reports this view as the clicked one. A null
        // listener clears the action.
        clickAction = listener?.let { { it.onClick(this) } }
    }

    /**
     * Runs the stored action directly and returns true; returns false when no listener is set.
     */
    override fun callOnClick(): Boolean = clickAction?.let { it(); true } ?: false

    @Composable
    override fun Content() {
        OctopusTheme {
            // Without an action the button still gets a no-op onClick.
            OctopusButtonTertiary2(
                text = textState.value,
                enabled = enabledState.value,
                onClick = clickAction ?: {},
            )
        }
    }

    /**
     * Must stay after the property initialisers, because loadAttributes reads styleables and
     * writes the state holders; placed earlier, these would still be null.
     */
    init {
        loadAttributes(attrs)
    }
}
