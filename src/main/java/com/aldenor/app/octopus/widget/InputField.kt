/*
 * Text input widget that inflates its own layout and shows a clear icon while there is text. Below
 * the field it shows an info line coloured as info, warning or error. A text watcher, a focus
 * listener and a one-shot pre-draw listener all feed updatePadding and updateClearIcon. As a
 * result, the edit text's bottom padding and the icon follow focus, text and enabled state. Error
 * state is a flag set by setInfoType and cleared by the first focused edit. The pendingFocus flag,
 * shared by setTextPreservingFocus, the refocus runnable and the focus listener, decides the
 * second argument passed to the focus callback.
 */
package com.aldenor.app.octopus.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.aldenor.app.octopus.R
import com.aldenor.app.octopus.databinding.LayoutInputFieldBinding

/**
 * Input field widget of the design components.
 */
class InputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Selects what the line under the field shows: EmptyInfo hides it, the others set its text and
     * colour, and Error also switches the field background.
     */
    sealed class InfoType {
        object EmptyInfo : InfoType()
        data class Info(val text: String) : InfoType()
        data class Warning(val text: String) : InfoType()
        /**
         * With deleteOnTextChange true, the first text change while the widget holds focus drops
         * the error and restores the normal background; false leaves the error in place when the
         * user types.
         */
        data class Error(val text: String, val deleteOnTextChange: Boolean = true) : InfoType()
    }

    /**
     * Inflated with attachToParent true, so the layout is this FrameLayout's child before the init
     * block runs.
     */
    private val binding: LayoutInputFieldBinding = LayoutInputFieldBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Looked up from the context on every access instead of being cached.
     */
    private val inputMethodManager: InputMethodManager
        get() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    private val refocusAction = createRefocusAction()
    /**
     * Set to true only by setTextPreservingFocus just before it re-requests focus, and reset by
     * the focus listener and the refocus runnable.
     */
    private var pendingFocus = false

    /**
     * Receives the new focus state and !pendingFocus, which is false only for the focus regain
     * requested inside setTextPreservingFocus.
     */
    private var focusListener: (Boolean, Boolean) -> Unit = { _, _ -> }

    private var clearListener: () -> Unit = {}

    /**
     * Set to true only by an Error whose deleteOnTextChange is true; while it is set, an edit made
     * with focus calls resetAppearance.
     */
    private var errorState = false

    init {
        binding.setIsEnabled(true)
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateClearIcon()
                if (hasFocus() && errorState) resetAppearance()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        applyStateWhenLaidOut()

        binding.editText.setOnFocusChangeListener(object : OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                val hasText = !binding.editText.text.isNullOrEmpty()
                updatePadding(hasFocus, hasText, animate = true)
                // pendingFocus is read before it is reset, so the callback can tell a regain made
                // by setTextPreservingFocus from other focus changes.
                focusListener(hasFocus, !pendingFocus)
                pendingFocus = false
            }
        })

        binding.clearIcon.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                setText("")
                clearListener()
            }
        })
    }

    /**
     * Undoes an error by clearing the flag, restoring the selector background and hiding the info
     * line.
     */
    private fun resetAppearance() {
        errorState = false
        binding.inputLayout.background =
            ContextCompat.getDrawable(context, R.drawable.input_field_background_selector)
        setInfoType(InfoType.EmptyInfo)
    }

    private fun hideInfoText() {
        // INVISIBLE rather than GONE keeps the line's space, so the field does not move when the
        // message disappears.
        binding.infoText.visibility = View.INVISIBLE
    }

    private fun createRefocusAction(): Runnable {
        return Runnable {
            // Clearing the flag first makes the focus listener report this regain with true as its
            // second argument; the keyboard is shown only if requestFocus succeeds.
            pendingFocus = false
            if (binding.editText.requestFocus()) {
                inputMethodManager.showSoftInput(
                    binding.editText,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
        }
    }

    private fun applyStateWhenLaidOut() {
        binding.inputLayout.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // A zero height means layout has not finished, so returning true lets this
                    // draw proceed and keeps the listener for the next one.
                    if (binding.inputLayout.height > 0) {
                        binding.inputLayout.viewTreeObserver.removeOnPreDrawListener(this)
                        updatePadding(
                            binding.editText.hasFocus(),
                            !binding.editText.text.isNullOrEmpty(),
                            false
                        )
                        // Returning false cancels this draw, so the first frame drawn already has
                        // the padding, applied without animation.
                        return false
                    }
                    return true
                }
            })
    }

    private fun updateClearIcon() {
        val hasText = !binding.editText.text.isNullOrEmpty()
        // Comparing with != false treats any value other than false, null included, as enabled;
        // the icon shows only when an enabled field has text.
        if (hasText && binding.getIsEnabled() != false) {
            binding.clearIcon.visibility = View.VISIBLE
        } else {
            binding.clearIcon.visibility = View.GONE
        }
    }

    private fun updatePadding(hasFocus: Boolean, hasText: Boolean, animate: Boolean) {
        if (animate) TransitionManager.beginDelayedTransition(binding.inputLayout)
        // Adds 10dp of bottom padding only when the field is empty and unfocused; at density 2.0
        // that is 20 px, and at 2.625 it is 26.25, truncated to 26.
        val bottomPadding = if (hasFocus || hasText) 0 else TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f, resources.displayMetrics
        ).toInt()

        binding.editText.setPadding(0, 0, 0, bottomPadding)
    }

    /**
     * Sets the info line, then takes errorState from deleteOnTextChange, so Error(text, false)
     * keeps the error background after the user types.
     */
    private fun setInputFieldInfoToError(info: InfoType.Error) =
        binding.infoText.apply {
            visibility = View.VISIBLE
            text = info.text
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.octopusDestructive700
                )
            )
        }.run {
            binding.inputLayout.background =
                ContextCompat.getDrawable(context, R.drawable.input_field_error_background)
            errorState = info.deleteOnTextChange
        }

    private fun setInputFieldInfoToInfo(info: InfoType.Info) = binding.infoText.apply {
        visibility = View.VISIBLE
        text = info.text
        setTextColor(ContextCompat.getColor(context, R.color.octopusGrey5))
    }

    private fun setInputFieldInfoToWarning(info: InfoType.Warning) =
        binding.infoText.apply {
            visibility = View.VISIBLE
            text = info.text
            setTextColor(ContextCompat.getColor(context, R.color.octopusWarning700))
        }

    fun getText() = binding.editText.text

    fun clearFocusAndHideKeyboard() {
        binding.editText.clearFocus()
        // Removes any pending refocus post so it cannot take focus back after this call.
        removeCallbacks(refocusAction)
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Defaults to the platform medium animation duration; each call posts the same shared refocus
     * runnable again.
     */
    fun postRefocus(
        delayMs: Long = resources.getInteger(
            android.R.integer.config_mediumAnimTime
        ).toLong(),
    ) {
        postDelayed(refocusAction, delayMs)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.setIsEnabled(enabled)
        // Refreshes the clear icon because its visibility depends on the enabled flag.
        updateClearIcon()
    }

    fun setHint(hint: String) {
        binding.setHint(hint)
    }


    fun setInfoType(info: InfoType) {
        when (info) {
            InfoType.EmptyInfo -> hideInfoText()
            is InfoType.Info -> setInputFieldInfoToInfo(info)
            is InfoType.Error -> setInputFieldInfoToError(info)
            is InfoType.Warning -> setInputFieldInfoToWarning(info)
        }
    }

    fun setOnClearClickListener(listener: () -> Unit) {
        clearListener = listener
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        super.setOnFocusChangeListener(l)
    }

    fun setOnInputFieldEditorActionListener(listener: (TextView, Int, KeyEvent?) -> Boolean) {
        binding.editText.setOnEditorActionListener { v, actionId, event ->
            listener(v, actionId, event)
        }
    }

    fun setOnInputFieldFocusChangedListener(listener: (Boolean, Boolean) -> Unit) {
        focusListener = listener
    }

    /**
     * Each call adds another watcher instead of replacing one; the Boolean is whether the widget
     * holds focus when the text changes.
     */
    fun setOnInputFieldTextChangedListener(listener: (String, Boolean) -> Unit) {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = listener(s.toString(), hasFocus())
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    fun setText(text: CharSequence) {
        binding.setText(text)
    }

    /**
     * Clears focus before setting the text and requests it back afterwards; pendingFocus makes
     * that regain reach the focus callback with false as its second argument.
     */
    fun setTextPreservingFocus(text: CharSequence) {
        val hadFocus = binding.editText.hasFocus()
        if (hadFocus) binding.editText.clearFocus()
        binding.editText.setText(text)
        if (hadFocus) {
            pendingFocus = true
            binding.editText.requestFocus()
        }
    }
}
