package app.compose.input

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import app.status.InputIcon
import app.status.InputSnackMode

/**
 * Represents an input field
 *
 * @param text The text to be displayed
 * @param hint The hint to display
 * @param modifier Modifier to be applied outside the field
 * @param enabled true by default
 * @param supportingText text to be displayed below the input
 * @param leadingIcon icon to be displayed at the beginning of the field
 * @param mode the view mode to display the field
 * @param trailingIcon icon to be displayed at the end of the field
 * @param textOptions defines the options for the display text
 * @param keyboardOptions defines the options for the keyboard
 * @param onValueChange callback function to be called when text is changed
 * @param onSubmit callback function to be called when the input text is submitted, like enter is
 * pressed
 * @param onFocusLost callback function to be called when the focus on the field is lost
 * @param keyboardActions callback function to be called when actions are performed on the keyboard
 * @param onFocusChanged callback function to be called when the input field is focused or
 * unfocused
 * @param focusRequester requester for the focus manager to request focus on the input field
 */
@Composable
fun OctopusInputField(
    text: String,
    hint: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    supportingText: String = "",
    leadingIcon: InputIcon? = null,
    mode: InputSnackMode = InputSnackMode.STICKY,
    trailingIcon: (@Composable () -> Unit)? = null,
    textOptions: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    onValueChange: (String) -> Unit = {},
    onSubmit: (String) -> Unit = {},
    onFocusLost: () -> Unit = { },
    keyboardActions: KeyboardActions = KeyboardActions(onAny = {}),
    onFocusChanged: (Boolean) -> Unit = { },
    focusRequester: FocusRequester = remember { FocusRequester() }
) = octopusInputField(
    text,
    hint,
    modifier,
    enabled,
    supportingText,
    leadingIcon,
    mode,
    trailingIcon,
    textOptions,
    keyboardOptions,
    null,
    false,
    onValueChange,
    onSubmit,
    onFocusLost,
    keyboardActions,
    onFocusChanged,
    focusRequester
)
