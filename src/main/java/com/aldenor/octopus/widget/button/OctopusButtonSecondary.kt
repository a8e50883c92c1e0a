package com.aldenor.octopus.widget.button

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import bz.Styleable
import com.aldenor.octopus.widget.OctopusWidget
import cz.BadgeStyle
import ez.ButtonSize
import l00.OctopusComposeView
import app.ui.theme.OctopusTheme
import app.ui.loader.SecondaryButton

/**
 * View wrapper around the Compose secondary button; setters write Compose state so the content
 * recomposes.
 */
class OctopusButtonSecondary(context: Context, attrs: AttributeSet?) :
    OctopusComposeView(context, attrs), OctopusWidget {

    override val styleables: IntArray = Styleable.OctopusButton

    private val textState = mutableStateOf("")
    var text: CharSequence
        get() = textState.value
        set(value) {
            textState.value = value.toString()
        }
    private val enabledState = mutableStateOf(true)
    private val destructiveState = mutableStateOf(false)
    private var size: ButtonSize by mutableStateOf(ButtonSize.NORMAL)
    private val loadingState = mutableStateOf(false)

    private var hapticFeedback: Boolean by mutableStateOf(false)

    override var style: BadgeStyle by mutableStateOf(BadgeStyle.getDefault())

    private var clickAction: (() -> Unit)? by mutableStateOf(null)

    override fun applyAttributes(typedArray: TypedArray) {
        // A missing text attribute becomes an empty label rather than null.
        textState.value = typedArray.getString(Styleable.OctopusButton_text) ?: ""
        enabledState.value = typedArray.getBoolean(Styleable.OctopusButton_enabled, true)
        destructiveState.value = typedArray.getBoolean(Styleable.OctopusButton_destructive, false)
        // -1 is passed to fromValue when the attribute is absent.
        size = ButtonSize.fromValue(typedArray.getInteger(Styleable.OctopusButton_size, -1))
        style = BadgeStyle.fromValue(typedArray.getInteger(Styleable.OctopusButton_style, -1))
        hapticFeedback = typedArray.getBoolean(Styleable.OctopusButton_hapticFeedback, false)
        loadingState.value = typedArray.getBoolean(Styleable.OctopusButton_loading, false)
    }

    override fun isEnabled(): Boolean = enabledState.value

    override fun setEnabled(enabled: Boolean) {
        enabledState.value = enabled
    }

    fun setDestructive(destructive: Boolean) {
        destructiveState.value = destructive
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Stored at once, unlike the primary button. A null listener still gives a non-null
        // action, so callOnClick returns true afterwards.
        clickAction = {
            listener?.onClick(this)
        }
    }

    /**
     * Returns false only when no listener was ever set.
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
                destructive = destructiveState.value,
                enabled = enabledState.value,
                hapticFeedback = hapticFeedback,
                loading = loadingState.value,
                onClick = clickAction ?: {},
            )
        }
    }

    init {
        initialize(attrs)
    }
}
