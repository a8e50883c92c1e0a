/*
 * Exposes a Compose primary button as a classic view that is configured from XML attributes or
 * setters. Each setting lives in Compose state, so a write from applyAttributes or a setter
 * recomposes Content. Content passes the current values to PrimaryButton inside OctopusTheme.
 * Clicks go through a stored lambda that both the composable and callOnClick use.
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
import app.ui.loader.PrimaryButton

class OctopusButtonPrimary(context: Context, attrs: AttributeSet?) : BaseStyledWidget(context, attrs),
    OctopusStyleable {

    override val styleables: IntArray = OctopusAttrs.OctopusButton

    private val textState = mutableStateOf("")
    var text: CharSequence
        get() = textState.value
        set(value) {
            // Only the plain string is kept, so any spans on the given text are dropped.
            textState.value = value.toString()
        }
    private var octopusStyle: OctopusStyle by mutableStateOf(OctopusStyle.default())
    private val enabledState = mutableStateOf(true)
    private val destructiveState = mutableStateOf(false)
    var size: ButtonSize by mutableStateOf(ButtonSize.NORMAL)
    private val loadingState = mutableStateOf(false)

    private val hapticFeedbackState = mutableStateOf(false)

    private var onClick: (() -> Unit)? by mutableStateOf(null)

    override fun applyAttributes(typedArray: TypedArray) {
        textState.value = typedArray.getString(OctopusAttrs.OctopusButton_text) ?: ""
        destructiveState.value = typedArray.getBoolean(OctopusAttrs.OctopusButton_destructive, false)
        enabledState.value = typedArray.getBoolean(OctopusAttrs.OctopusButton_enabled, true)
        // When the style or size attribute is absent, -1 is handed to OctopusStyle.fromInt or
        // ButtonSize.fromId.
        octopusStyle = OctopusStyle.fromInt(typedArray.getInteger(OctopusAttrs.OctopusButton_style, -1))
        size = ButtonSize.fromId(typedArray.getInteger(OctopusAttrs.OctopusButton_size, -1))
        loadingState.value = typedArray.getBoolean(OctopusAttrs.OctopusButton_loading, false)
        hapticFeedbackState.value = typedArray.getBoolean(OctopusAttrs.OctopusButton_hapticFeedback, false)
    }

    override fun getStyle(): OctopusStyle = octopusStyle

    override fun setStyle(style: OctopusStyle) {
        octopusStyle = style
    }

    override fun isEnabled(): Boolean = enabledState.value

    /**
     * Only the Compose state changes. Because super is not called, the view's own enabled flag
     * stays as it was, and isEnabled reads the state instead.
     */
    override fun setEnabled(enabled: Boolean) {
        enabledState.value = enabled
    }

    fun setDestructive(destructive: Boolean) {
        destructiveState.value = destructive
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    fun setHapticFeedback(hapticFeedback: Boolean) {
        hapticFeedbackState.value = hapticFeedback
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The listener is installed in a posted runnable, so a callOnClick made straight after
        // this returns false until the view's queue runs it. A null listener still installs a
        // no-op lambda, after which callOnClick returns true.
        post {
            onClick = {
                listener?.onClick(this)
            }
        }
    }

    @Composable
    override fun Content() {
        OctopusTheme {
            PrimaryButton(
                text = textState.value,
                size = size,
                isInverted = destructiveState.value,
                isEnabled = enabledState.value,
                isLoading = loadingState.value,
                isHapticEnabled = hapticFeedbackState.value,
                onClick = onClick ?: {},
            )
        }
    }

    override fun callOnClick(): Boolean {
        // This is copied to a local because a delegated property cannot be smart-cast after the
        // null check.
        val onClick = onClick
        return if (onClick != null) {
            onClick()
            true
        } else {
            false
        }
    }

    init {
        // This runs after all the property initializers above it, so the state holders exist
        // before attributes are written into them.
        loadAttributes(attrs)
    }
}
