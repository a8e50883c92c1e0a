/*
 * Hosts a Compose input field inside a view-based widget so XML layouts and imperative callers can
 * drive it. Construction reads XML attributes through loadAttributes into applyAttributes, which
 * fills Compose state holders; Content reads those holders, so each setter that writes one
 * recomposes the field. Typed text passes from onValueChange to the registered text listeners,
 * immediately or debounced through the view's message queue, and then into the text state. The
 * clear, action-key and focus callbacks are plain fields read during composition, so replacing
 * them takes effect at the next recomposition.
 */
package com.aldenor.octopus.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.aldenor.octopus.OctopusAttrs
import com.aldenor.octopus.common.OctopusStyle
import com.aldenor.octopus.common.inputField.StatusBehaviour
import com.aldenor.octopus.common.inputField.StatusType
import app.ui.theme.OctopusTheme
import app.compose.input.octopusInputField
import com.aldenor.octopus.widget.base.BaseStyledWidget

/**
 * Custom input field compound element
 *
 * OctopusInputField supports a few properties through XML attributes:
 * text, hint, enabled, status text, helper text, status type and status behaviour.
 */
class OctopusInputField(context: Context, attrs: AttributeSet?) :
        BaseStyledWidget(context, attrs), OctopusStyleable {

    override val styleables: IntArray = OctopusAttrs.OctopusInputField
    private var style = mutableStateOf(OctopusStyle.default())
    private val text = mutableStateOf("")
    private val hint = mutableStateOf("")
    private val helper = mutableStateOf("")
    private val enabled = mutableStateOf(true)
    private val statusType = mutableStateOf<StatusType?>(null)
    private val statusBehaviour = mutableStateOf(StatusBehaviour.STICKY)
    /**
     * Passed as focusRequestKey; setTimestamp changes it and resets pendingFlag, which is passed
     * as clearFocus.
     */
    private val timestamp = mutableStateOf<Long?>(null)
    private val pendingFlag = mutableStateOf(false)
    private val textListeners = mutableListOf<(String) -> Unit>()
    /**
     * Zero or less reports each keystroke at once; a positive value delays the report by that many
     * milliseconds.
     */
    private var textDebounceMillis = 0L
    /**
     * Keeps the last scheduled report so the next keystroke can cancel it before it runs.
     */
    private var pendingReport: Runnable? = null
    private var clearListener: () -> Unit = { }
    private var actionKeyListener: KeyboardActions = KeyboardActions(onAny = { })
    private var focusListener: (Boolean) -> Unit = { }

    init {
        loadAttributes(attrs)
    }

    @Composable
    override fun Content() {
        OctopusTheme {
            octopusInputField(
                    value = text.value,
                    label = hint.value,
                    modifier = Modifier.fillMaxWidth(),
                    isEnabled = enabled.value,
                    helperText = helper.value,
                    icon = statusType.value,
                    snackMode = statusBehaviour.value,
                    onValueChange = { newText ->
                        val report = Runnable {
                            // Captures newText, so a delayed report delivers the text as it was
                            // when scheduled.
                            textListeners.forEach {
                                it.invoke(newText)
                            }
                        }
                        if (textDebounceMillis > 0) {
                            // With 300 ms, typing "a" at 0 ms and "ab" at 100 ms removes the first
                            // report, and listeners get only "ab" at 400 ms.
                            pendingReport?.let(::removeCallbacks)
                            pendingReport = report
                            postDelayed(report, textDebounceMillis)
                        } else {
                            // Without debounce, listeners run before the text state is updated
                            // below.
                            report.run()
                        }
                        text.value = newText
                    },
                    onHelperTextChange = { statusText ->
                        helper.value = statusText
                    },
                    onClear = clearListener,
                    keyboardActions = actionKeyListener,
                    onFocusChanged = focusListener,
                    focusRequestKey = timestamp.value,
                    clearFocus = pendingFlag.value,
            )
        }
    }

    override fun applyAttributes(typedArray: TypedArray) {
        text.value = typedArray.getString(OctopusAttrs.OctopusInputField_text) ?: ""
        hint.value = typedArray.getString(OctopusAttrs.OctopusInputField_hint) ?: ""
        enabled.value = typedArray.getBoolean(OctopusAttrs.OctopusInputField_enabled, true)
        val statusText = typedArray.getString(OctopusAttrs.OctopusInputField_statusText) ?: ""
        val statusHelper = typedArray.getString(OctopusAttrs.OctopusInputField_helperText) ?: ""
        // Status text wins over helper text: statusText "Error" with helperText "Hint" gives
        // "Error"; both absent gives "".
        helper.value = if (statusText.isEmpty()) statusHelper else statusText
        // -1 marks the attribute as absent, keeping the STICKY default rather than calling fromId.
        typedArray.getInteger(OctopusAttrs.OctopusInputField_statusBehaviour, -1).let {
            if (it != -1) statusBehaviour.value = StatusBehaviour.fromId(it)
        }
        // An absent status type leaves it null, so no status icon is passed.
        typedArray.getInteger(OctopusAttrs.OctopusInputField_statusType, -1).let {
            if (it != -1) statusType.value = StatusType.fromId(it)
        }
    }

    override fun getStyle(): OctopusStyle {
        return style.value
    }

    override fun setStyle(style: OctopusStyle) {
        this.style.value = style
    }

    /**
     * Status text and helper share one state, so this and getStatusText always return the same
     * value.
     */
    fun getHelper(): String {
        return helper.value.toString()
    }

    fun getHint(): String {
        return hint.value.toString()
    }

    fun getStatusBehaviour(): StatusBehaviour {
        return statusBehaviour.value
    }

    fun getStatusText(): String {
        return helper.value.toString()
    }

    fun getStatusType(): StatusType? {
        return statusType.value
    }

    fun getText(): String {
        return text.value.toString()
    }

    override fun isEnabled(): Boolean {
        return enabled.value
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled.value = enabled
    }

    /**
     * Behaviour is left as it was; only the text and icon are cleared.
     */
    fun resetStatus() {
        helper.value = ""
        statusType.value = null
    }

    /**
     * Every call overwrites the behaviour too, falling back to NON_STICKY when none is given.
     */
    fun setStatus(@StringRes statusTextId: Int, statusType: StatusType = StatusType.WARNING, behaviour: StatusBehaviour = StatusBehaviour.NON_STICKY) {
        helper.value = context.getString(statusTextId)
        this.statusType.value = statusType
        this.statusBehaviour.value = behaviour
    }

    /**
     * Each distinct value gives the field a new focusRequestKey; repeating the same value changes
     * nothing.
     */
    fun setTimestamp(unixTimestamp: Long) {
        timestamp.value = unixTimestamp
        pendingFlag.value = false
    }

    /**
     * Sets only the view's own listener; the Compose field reports focus through focusListener
     * instead.
     */
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        super.setOnFocusChangeListener(listener)
    }

    fun setOnActionKeyListener(listener: KeyboardActions) {
        actionKeyListener = listener
    }

    fun setOnClearClickListener(listener: () -> Unit) {
        clearListener = listener
    }

    fun setOnInputFieldFocusChangedListener(listener: (Boolean) -> Unit) {
        focusListener = { listener(it) }
    }

    fun setOnInputFieldTextChangedListener(listener: (String) -> Unit) {
        // Listeners accumulate and are never removed; adding one twice makes it fire twice per
        // change.
        textListeners.add(listener)
    }

    /** Typed text reaches the text listeners only once no key was typed for [millis]. */
    fun requestHintDebounce(millis: Long) {
        // Read on each keystroke, so a new value applies from the next keystroke onward.
        textDebounceMillis = millis
    }

    fun setStatusBehaviour(behaviour: StatusBehaviour) {
        statusBehaviour.value = behaviour
    }

    fun setStatusText(statusTextId: Int) {
        helper.value = context.getString(statusTextId)
    }

    fun setStatusType(type: StatusType) {
        statusType.value = type
    }

    fun setText(text: CharSequence) {
        // Notifies listeners synchronously, ignoring the debounce, and leaves any pending
        // typed-text report scheduled.
        val newText = text.toString()
        this.text.value = newText
        textListeners.forEach {
            it.invoke(newText)
        }
    }

    fun setHelper(text: CharSequence) {
        this.helper.value = text.toString()
    }

    fun setHint(hint: String) {
        this.hint.value = hint
    }

    fun setStatusText(text: CharSequence) {
        // Writes the same state as setHelper.
        helper.value = text.toString()
    }

}
