/*
 * Exposes a Compose-rendered pre-filled input field as a classic View, keeping all visible state
 * in Compose mutable state. Any setter called from view code therefore recomposes Content, which
 * draws OctopusInputFieldPreFilledImpl inside a fade-animated visibility wrapper. The constructor
 * passes the XML attributes to the base class's loadAttributes, and applyAttributes maps a
 * TypedArray onto these fields. A single helperText field backs the helper, hint and status text,
 * and is handed to the implementation as its error message. Text the user types reaches the
 * registered listeners before it is stored, while setText stores the text first and then notifies
 * them.
 */
package com.aldenor.octopus.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.aldenor.octopus.common.OctopusStyle
import com.aldenor.octopus.common.inputField.StatusBehaviour
import com.aldenor.octopus.common.inputField.StatusType
import app.ui.theme.OctopusTheme
import app.inputfield.prefilled.OctopusInputFieldPreFilledImpl
import com.aldenor.octopus.OctopusAttrs
import com.aldenor.octopus.widget.base.BaseStyledWidget

@Suppress("unused")
class OctopusInputFieldPreFilled(context: Context, attrs: AttributeSet?) :
    BaseStyledWidget(context, attrs), OctopusStyleable {

    /**
     * This is the attribute array whose indices, such as OctopusInputField_text, applyAttributes
     * reads.
     */
    override val styleables: IntArray = OctopusAttrs.OctopusInputField

    /**
     * Each delegated field below is Compose state, so assigning it makes Content recompose with
     * the new value.
     */
    private var currentStyle by mutableStateOf(OctopusStyle.default())

    private var inputText: String by mutableStateOf("")
    private var label: String by mutableStateOf("")
    private var helperText: String by mutableStateOf("")
    private var inputEnabled by mutableStateOf(true)
    /**
     * This starts as null and goes back to null through clearStatus; it is passed straight through
     * as the trailing icon.
     */
    private var currentStatusType: StatusType? by mutableStateOf(null)
    private var currentStatusBehaviour by mutableStateOf(StatusBehaviour.STICKY)
    /**
     * Null makes Content use AnimationConstants.DefaultDurationMillis. Only hideWithDuration sets
     * it, and the value stays set for later fades, including the fade-in from show().
     */
    private var animationDuration: Long? by mutableStateOf(null)
    private var visible by mutableStateOf(true)

    /**
     * Listeners only accumulate, so registering the same lambda twice means it is called twice per
     * change.
     */
    private val textChangeListeners = mutableListOf<(String) -> Unit>()
    /**
     * These listener fields are plain fields, not state, so Content picks up a newly set listener
     * at its next recomposition.
     */
    private var actionClickListener: () -> Unit = {}
    private var actionKeyListener: KeyboardActions = KeyboardActions {}
    private var focusChangeListener: (Boolean) -> Unit = {}

    init {
        loadAttributes(attrs)
    }

    override fun applyAttributes(typedArray: TypedArray) {
        // A missing string attribute becomes an empty string through orEmpty, and a missing
        // enabled attribute defaults to true.
        inputText = typedArray.getString(OctopusAttrs.OctopusInputField_text).orEmpty()
        label = typedArray.getString(OctopusAttrs.OctopusInputField_label).orEmpty()
        inputEnabled = typedArray.getBoolean(OctopusAttrs.OctopusInputField_enabled, true)

        // A non-empty status text takes precedence over the helper text
        val statusText = typedArray.getString(OctopusAttrs.OctopusInputField_statusText).orEmpty()
        // This local shadows the field, which is why the assignment below needs this.helperText.
        val helperText = typedArray.getString(OctopusAttrs.OctopusInputField_helperText).orEmpty()
        this.helperText = if (statusText.isEmpty()) {
            helperText
        } else {
            statusText
        }

        // -1 marks an absent attribute, so fromId runs only for a present value and STICKY is kept
        // otherwise.
        typedArray.getInteger(OctopusAttrs.OctopusInputField_statusBehaviour, -1).takeUnless {
            it == -1
        }?.let { currentStatusBehaviour = StatusBehaviour.fromId(it) }

        // The same -1 check applies here; without the attribute the status type stays null.
        typedArray.getInteger(OctopusAttrs.OctopusInputField_statusType, -1).takeUnless {
            it == -1
        }?.let { currentStatusType = StatusType.fromId(it) }
    }

    @Composable
    override fun Content() {
        OctopusTheme {
            // For example, after hideWithDuration(300) both fades use a 300 ms tween.
            val duration = animationDuration?.toInt() ?: AnimationConstants.DefaultDurationMillis
            AnimatedVisibility(visible = visible, enter = fadeIn(tween(duration)), exit = fadeOut(tween(duration))) {
                // Listeners receive the new text before inputText is updated, so calling getText()
                // inside a listener still returns the old text. Error-message edits coming from
                // the implementation are written back into helperText.
                OctopusInputFieldPreFilledImpl(
                    text = inputText,
                    label = label,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = inputEnabled,
                    errorMessage = helperText,
                    trailingIcon = currentStatusType,
                    type = currentStatusBehaviour,
                    onTextChange = {
                        textChangeListeners.forEach { listener ->
                            listener.invoke(it)
                        }
                        inputText = it
                    },
                    onErrorMessageChange = {
                        helperText = it
                    },
                    onClear = actionClickListener,
                    keyboardActions = actionKeyListener,
                    onFocusChange = focusChangeListener
                )
            }
        }
    }

    /**
     * getHelper, getHint and getStatusText all return this same field.
     */
    fun getHelper(): String {
        return helperText
    }

    fun getHint(): String {
        return helperText
    }

    fun getStatusBehaviour(): StatusBehaviour {
        return currentStatusBehaviour
    }

    fun getStatusText(): String {
        return helperText
    }

    fun getStatusType(): StatusType? {
        return currentStatusType
    }

    override fun getStyle(): OctopusStyle {
        return currentStyle
    }

    fun getText(): String {
        return inputText
    }

    override fun isEnabled(): Boolean {
        return inputEnabled
    }

    /**
     * The status behaviour is left unchanged here.
     */
    fun clearStatus() {
        helperText = ""
        currentStatusType = null
    }

    /**
     * The fade-in reuses whatever duration was last set, or the default if none was.
     */
    fun show() {
        visible = true
    }

    /**
     * The default duration comes from the platform's config_mediumAnimTime.
     */
    fun hideWithDuration(
        duration: Long = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
    ) {
        animationDuration = duration
        visible = false
    }

    /**
     * Unlike setText, this notifies no text listeners.
     */
    fun setTextClearingHelper(text: CharSequence) {
        helperText = ""
        inputText = text.toString()
    }

    /**
     * This updates only the Compose state and does not call super; isEnabled reads the same field.
     */
    override fun setEnabled(enabled: Boolean) {
        inputEnabled = enabled
    }

    fun setHelper(text: CharSequence) {
        helperText = text.toString()
    }

    fun setHint(hint: String) {
        helperText = hint
    }

    fun setOnActionClickListener(listener: () -> Unit) {
        actionClickListener = listener
    }

    fun setOnActionKeyListener(listener: KeyboardActions) {
        actionKeyListener = listener
    }

    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        super.setOnFocusChangeListener(listener)
    }

    /**
     * Each call replaces the previous focus listener.
     */
    fun setOnInputFieldFocusChangedListener(listener: (Boolean) -> Unit) {
        focusChangeListener = { isFocused -> listener.invoke(isFocused) }
    }

    /**
     * Each call appends to the list rather than replacing an earlier listener.
     */
    fun setOnInputFieldTextChangedListener(listener: (String) -> Unit) {
        textChangeListeners += listener
    }

    fun setStatusBehaviour(behavior: StatusBehaviour) {
        currentStatusBehaviour = behavior
    }

    /**
     * The string resource is resolved once, at the time of the call.
     */
    fun setStatusText(@StringRes stringResId: Int) {
        helperText = context.getString(stringResId)
    }

    fun setStatusType(type: StatusType) {
        currentStatusType = type
    }

    override fun setStyle(style: OctopusStyle) {
        currentStyle = style
    }

    /**
     * The text is stored before listeners run, so getText() inside a listener returns the new
     * value.
     */
    fun setText(text: CharSequence) {
        inputText = text.toString()
        textChangeListeners.forEach { listener ->
            listener.invoke(inputText)
        }
    }

    /**
     * The text is converted with toString, so any styling spans are not kept.
     */
    fun setStatusText(text: CharSequence) {
        helperText = text.toString()
    }
}
