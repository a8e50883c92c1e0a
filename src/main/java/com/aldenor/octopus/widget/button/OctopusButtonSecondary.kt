/*
 * Wraps the Compose secondary button in a classic view that is configured from XML or setters.
 * Every setting is held in Compose state, so Content recomposes when it changes. Haptic feedback
 * and size are set only from attributes, and the destructive flag reaches the composable as
 * selected. The click action is a stored lambda that the composable and callOnClick share.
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
import app.icons.ButtonSize
import com.aldenor.octopus.OctopusAttrs
import com.aldenor.octopus.common.OctopusStyle
import com.aldenor.octopus.widget.OctopusStyleable
import com.aldenor.octopus.widget.base.BaseStyledWidget
import app.ui.theme.OctopusTheme
import app.ui.loader.OctopusButtonSecondary as SecondaryButton

class OctopusButtonSecondary(context: Context, attrs: AttributeSet?) :
    BaseStyledWidget(context, attrs), OctopusStyleable {

    override val styleables: IntArray = OctopusAttrs.OctopusButton

    private val textState = mutableStateOf("")
    var text: CharSequence
        get() = textState.value
        set(value) {
            // Only the plain string is kept, so spans on the given text are dropped.
            textState.value = value.toString()
        }
    private val enabledState = mutableStateOf(true)
    private val destructiveState = mutableStateOf(false)
    private var size: ButtonSize by mutableStateOf(ButtonSize.NORMAL)
    private val loadingState = mutableStateOf(false)

    private var hapticFeedback: Boolean by mutableStateOf(false)

    private var octopusStyle: OctopusStyle by mutableStateOf(OctopusStyle.default())

    override fun getStyle(): OctopusStyle = octopusStyle

    override fun setStyle(style: OctopusStyle) {
        octopusStyle = style
    }

    private var clickAction: (() -> Unit)? by mutableStateOf(null)

    override fun applyAttributes(typedArray: TypedArray) {
        textState.value = typedArray.getString(OctopusAttrs.OctopusButton_text) ?: ""
        enabledState.value = typedArray.getBoolean(OctopusAttrs.OctopusButton_enabled, true)
        destructiveState.value = typedArray.getBoolean(OctopusAttrs.OctopusButton_destructive, false)
        size = ButtonSize.fromId(typedArray.getInteger(OctopusAttrs.OctopusButton_size, -1))
        octopusStyle = OctopusStyle.fromInt(typedArray.getInteger(OctopusAttrs.OctopusButton_style, -1))
        hapticFeedback = typedArray.getBoolean(OctopusAttrs.OctopusButton_hapticFeedback, false)
        loadingState.value = typedArray.getBoolean(OctopusAttrs.OctopusButton_loading, false)
    }

    override fun isEnabled(): Boolean = enabledState.value

    override fun setEnabled(enabled: Boolean) {
        // Because super is not called, only the Compose state and isEnabled see this value.
        enabledState.value = enabled
    }

    fun setDestructive(destructive: Boolean) {
        destructiveState.value = destructive
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The action is assigned at once, so callOnClick sees it immediately. A null listener
        // still yields a non-null action that does nothing, which makes callOnClick return true.
        clickAction = {
            listener?.onClick(this)
        }
    }

    /**
     * This returns false only when no listener has ever been set.
     */
    override fun callOnClick(): Boolean = clickAction?.let { clickAction ->
        clickAction()
        true
    } ?: false

    @Composable
    override fun Content() {
        OctopusTheme {
            SecondaryButton(
                text = textState.value,
                size = size,
                selected = destructiveState.value,
                enabled = enabledState.value,
                hapticFeedback = hapticFeedback,
                loading = loadingState.value,
                onClick = clickAction ?: {},
            )
        }
    }

    init {
        // This is kept after the property initializers, which run in order, so the state holders
        // exist when loadAttributes writes to them.
        loadAttributes(attrs)
    }
}
