/*
 * Draws a themed outlined text field with a floating label, an optional clear button and an
 * optional helper line under it, and reports edits, focus changes, clears and keyboard submits to
 * the caller's callbacks. The text belongs to the caller: the field shows value and asks for
 * changes through onValueChange. A remembered flag tracks focus so the focus callbacks fire only
 * on real transitions. clearFocus and focusRequestKey are applied after the layout on each
 * composition, and thenSubmit wraps the keyboard actions so onSubmit runs after whatever the
 * action key does.
 */
package app.compose.input

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import app.compose.icon.OctopusIcon
import app.icons.Icon
import app.icons.ButtonSize
import app.status.InputIcon
import app.status.InputSnackMode
import app.ui.theme.OctopusTheme

/**
 * The Octopus input field: an outlined single-line field with [label] as its floating label, a
 * clear button while it holds text (unless [trailingIcon] is given), and [helperText] below it,
 * styled by [icon] (WARNING, ERROR or none). In [InputSnackMode.NON_STICKY] mode every edit
 * reports an empty helper text through [onHelperTextChange], so the status goes away as the user
 * types; a STICKY status stays until the caller changes it.
 *
 * [focusRequestKey] asks for focus each time it changes; [clearFocus] drops the focus instead.
 * [onSubmit] gets the text when the keyboard's action key is pressed, after [keyboardActions].
 */
@Composable
fun octopusInputField(
    value: String,
    label: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    helperText: String = "",
    icon: InputIcon? = null,
    snackMode: InputSnackMode = InputSnackMode.STICKY,
    trailingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    focusRequestKey: Long? = null,
    clearFocus: Boolean = false,
    onValueChange: (String) -> Unit = {},
    onSubmit: (String) -> Unit = {},
    onFocusLost: () -> Unit = {},
    keyboardActions: KeyboardActions = KeyboardActions(onAny = {}),
    onFocusChanged: (Boolean) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    onHelperTextChange: (String) -> Unit = {},
    onClear: () -> Unit = {},
) {
    // Last focus state seen. onFocusLost fires only on a focused-to-unfocused change, and
    // onFocusChanged only when the new state differs from this one, so a repeated report of the
    // same state does nothing.
    var hasFocus by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val colors = OctopusTheme.colors
    val textStyles = OctopusTheme.typography.textStyles

    Column(modifier = modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = {
                if (snackMode == InputSnackMode.NON_STICKY && helperText.isNotEmpty()) {
                    // Called only while a helper text is shown. Once the caller has cleared it,
                    // further keystrokes skip this call. In STICKY mode typing never touches the
                    // helper text.
                    onHelperTextChange("")
                }
                onValueChange(it)
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged { state ->
                    if (hasFocus && !state.isFocused) onFocusLost()
                    // The onFocusLost check above reads hasFocus before this block updates it;
                    // with the two swapped it would see the new value and never fire.
                    if (hasFocus != state.isFocused) {
                        hasFocus = state.isFocused
                        onFocusChanged(state.isFocused)
                    }
                },
            enabled = isEnabled,
            textStyle = textStyles.body1,
            label = { Text(text = label, style = textStyles.body2) },
            trailingIcon = trailingIcon ?: if (value.isNotEmpty() && isEnabled) {
                {
                    // The clear button exists only while the field is enabled, holds text and has
                    // no caller trailingIcon; a caller's icon replaces it even on an empty field.
                    OctopusIcon(
                        modifier = Modifier.clickable {
                            // Order on tap: onClear, then an empty value through the caller's
                            // onValueChange (not the wrapped lambda above), then in NON_STICKY
                            // mode the helper text is cleared even if it is already empty.
                            onClear()
                            onValueChange("")
                            if (snackMode == InputSnackMode.NON_STICKY) onHelperTextChange("")
                        },
                        icon = Icon.EXIT,
                        size = ButtonSize.SMALL,
                    )
                }
            } else {
                null
            },
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions.thenSubmit { onSubmit(value) },
            singleLine = true,
            shape = OctopusTheme.shapes.inputField,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = if (icon == InputIcon.ERROR && isEnabled) {
                    // The error background shows only on an enabled field; a disabled field with
                    // ERROR keeps the normal background, while its helper text still uses the
                    // destructive style.
                    colors.inputFieldBackgroundError
                } else {
                    colors.inputFieldBackground
                },
                cursorColor = colors.inputFieldCursorColor,
                focusedBorderColor = colors.inputFieldBorderColor,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
            ),
        )
        // With an empty helper text, the Text and its top padding are left out, so the column is
        // only as tall as the field.
        if (helperText.isNotEmpty()) {
            Text(
                text = helperText,
                modifier = Modifier
                    .padding(start = OctopusTheme.spacings.medium, top = OctopusTheme.spacings.spacing4),
                style = when (icon) {
                    // The when has no else, so these branches cover every InputIcon value plus
                    // null.
                    InputIcon.ERROR -> textStyles.captionDestructive
                    InputIcon.WARNING -> textStyles.caption.copy(color = colors.functionalColors.attention)
                    null -> textStyles.caption
                },
            )
        }
    }

    // Checked on every composition: while clearFocus stays true, focus is cleared each time and
    // focusRequestKey is ignored; force = true clears focus even if the focused element would keep
    // it.
    if (clearFocus) {
        focusManager.clearFocus(force = true)
    } else if (focusRequestKey != null) {
        // The effect restarts only when the key changes: keys 1, 1, 2 over three compositions
        // request focus twice. If clearFocus turns true, the effect leaves the composition, so
        // turning it false again with the same key requests focus once more.
        LaunchedEffect(focusRequestKey) { focusRequester.requestFocus() }
    }
}

/** Runs each of these actions, or the field's default one, and then [submit]. */
private fun KeyboardActions.thenSubmit(submit: () -> Unit): KeyboardActions {
    // invoke returns Unit, never null, so the default action runs only when the caller set no
    // action for this key. The default keyboardActions parameter fills all six through onAny with
    // an empty lambda, so by default only submit runs.
    fun wrap(action: (KeyboardActionScope.() -> Unit)?, imeAction: ImeAction): KeyboardActionScope.() -> Unit = {
        action?.invoke(this) ?: defaultKeyboardAction(imeAction)
        submit()
    }
    // Each of the six IME actions, Next and Previous included, ends in submit.
    return KeyboardActions(
        onDone = wrap(onDone, ImeAction.Done),
        onGo = wrap(onGo, ImeAction.Go),
        onNext = wrap(onNext, ImeAction.Next),
        onPrevious = wrap(onPrevious, ImeAction.Previous),
        onSearch = wrap(onSearch, ImeAction.Search),
        onSend = wrap(onSend, ImeAction.Send),
    )
}
