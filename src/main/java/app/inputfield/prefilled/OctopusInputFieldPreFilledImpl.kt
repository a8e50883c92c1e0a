/*
 * Draws a controlled single-line text field. The caller owns the text and the error message, and
 * the field reports edits, clears and focus changes back through callbacks instead of storing
 * them. Focus is the only state kept locally, and it decides when a 2 dp border is drawn. In
 * NON_STICKY mode, any edit or clear also asks the caller to empty the error message. After
 * composing, the field either forces focus away or, when a delay is given, requests focus once
 * after that delay.
 */
package app.inputfield.prefilled

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import app.status.InputIcon
import app.status.InputSnackMode
import app.ui.theme.OctopusTheme
import kotlinx.coroutines.delay

/**
 * Single-line outlined input field with a hint placeholder, a trailing clear or focus button
 * and a helper text below it whose style follows [trailingIcon].
 */
@Composable
fun OctopusInputFieldPreFilledImpl(
    text: String,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    errorMessage: String = "",
    trailingIcon: InputIcon? = null,
    type: InputSnackMode = InputSnackMode.STICKY,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    clearTextDelay: Long? = null,
    clearFocus: Boolean = false,
    onTextChange: (String) -> Unit = {},
    onErrorMessageChange: (String) -> Unit = {},
    onClear: () -> Unit = {},
    keyboardActions: KeyboardActions = KeyboardActions {},
    onFocusChange: (Boolean) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // Only onFocusChanged writes this value, so it follows real focus and feeds the border colour;
    // it stays false until the first focus event arrives.
    var hasFocus by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // The caller's modifier (a fillMaxWidth at every call) with the field's 48 dp height.
    val fieldModifier = modifier.height(48.dp)

    Column(modifier = modifier) {
        // Case order matters: a disabled field is transparent even when trailingIcon is ERROR.
        val backgroundColor = when {
            !enabled -> Color.Transparent
            trailingIcon == InputIcon.ERROR -> AppTheme.colors.inputFieldBackgroundError
            else -> AppTheme.colors.inputFieldBackground
        }

        OutlinedTextField(
            value = text,
            onValueChange = {
                if (type == InputSnackMode.NON_STICKY) {
                    // The reset is sent before onTextChange, so in NON_STICKY mode the message
                    // clears on the first keystroke; in STICKY mode it stays until the caller
                    // changes it.
                    onErrorMessageChange("")
                }
                onTextChange(it)
            },
            modifier = fieldModifier
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    hasFocus = focusState.hasFocus
                    // The caller receives the same value the border reads, so both stay in step.
                    onFocusChange(hasFocus)
                }
                .border(
                    2.dp,
                    if (hasFocus && enabled && trailingIcon != InputIcon.ERROR) {
                        // The built-in outline colours are all transparent below, so this border
                        // is the only visible outline; for example, a focused, enabled WARNING
                        // field shows it, while a focused ERROR field does not.
                        AppTheme.colors.inputFieldBorderColor
                    } else {
                        Color.Transparent
                    },
                    AppTheme.shapes.inputField
                ),
            enabled = enabled,
            textStyle = AppTheme.typography.textStyles.body1,
            placeholder = {
                Text(
                    text = label,
                    style = LocalTextStyle.current.merge(AppTheme.typography.textStyles.body2)
                )
            },
            trailingIcon = {
                if (text.isNotBlank() && enabled) {
                    // Non-blank text gets a button that calls onClear and then onTextChange("");
                    // text made only of spaces counts as blank and gets the other button.
                    IconButton(
                        onClick = {
                            onClear()
                            onTextChange("")
                            if (type == InputSnackMode.NON_STICKY) {
                                onErrorMessageChange("")
                            }
                        },
                        content = PrefilledFieldSamples.PrefilledFieldImplInputOne
                    )
                } else if (enabled) {
                    // A blank, enabled field gets a button that calls onClear and moves focus into
                    // the field; a disabled field shows no trailing button at all.
                    IconButton(
                        onClick = {
                            onClear()
                            focusRequester.requestFocus()
                        },
                        content = PrefilledFieldSamples.PrefilledFieldImplInputTwo
                    )
                }
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            shape = AppTheme.shapes.inputField,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = backgroundColor,
                cursorColor = AppTheme.colors.inputFieldCursorColor,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent
            )
        )
        // This Text is composed even when its string is empty, for example when a disabled field
        // hides errorMessage.
        Text(
            text = if (enabled) errorMessage else "",
            modifier = Modifier.padding(start = 16.dp),
            style = when (trailingIcon) {
                InputIcon.WARNING -> AppTheme.typography.textStyles.caption.copy(color = AppTheme.colors.functionalColors.attention)
                InputIcon.ERROR -> AppTheme.typography.textStyles.captionDestructive
                else -> AppTheme.typography.textStyles.caption
            }
        )

        // This runs on every recomposition while clearFocus is true, and force = true clears focus
        // even if it is captured; the delayed focus request below is then skipped.
        if (clearFocus) {
            focusManager.clearFocus(force = true)
        } else {
            clearTextDelay?.let {
                // Keyed on Unit, the effect runs once while this branch stays composed. For
                // example, 300 waits 300 ms and then focuses the field. A new delay value does not
                // restart it, and a null delay removes the effect and cancels it.
                LaunchedEffect(Unit) {
                    delay(it)
                    focusRequester.requestFocus()
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewDemo() {
    // The preview renders the third sample inside the app theme.
    OctopusTheme(
        content = PrefilledFieldSamples.PrefilledFieldImplInputThree
    )
}
