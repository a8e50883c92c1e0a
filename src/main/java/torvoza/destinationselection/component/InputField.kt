/*
 * Draws a single-line search text field in a shadowed, rounded row, with a hint while the text is
 * empty and a clear button while the text is not blank. The field keeps no text of its own: the
 * caller passes text and receives edits through onValueChange, so the displayed value changes only
 * when the caller passes the new text back. Focus is controlled from outside: clearFocus drops
 * focus, and otherwise autoFocusDelay schedules a one-time request through focusRequester, with
 * every focus change reported back through onFocusChanged.
 */
package torvoza.destinationselection.component

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.R
import kotlinx.coroutines.delay
import app.ui.theme.AppTheme
import app.ui.theme.OctopusTypography

/**
 * Each callback defaults to a shared no-op object, so callers pass only the handlers they need.
 * The default focusRequester is remembered, so the same instance survives recomposition.
 */
@Composable
fun InputField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    autoFocusDelay: Long? = null,
    clearFocus: Boolean = false,
    onValueChange: (String) -> Unit = EmptyStringCallback,
    onClear: () -> Unit = EmptyAction,
    keyboardActions: KeyboardActions = KeyboardActions(EmptyKeyboardActions),
    onFocusChanged: (Boolean) -> Unit = EmptyBooleanCallback,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // Holds the latest focus state of the field; it is rewritten on every focus event and passed
    // straight to onFocusChanged.
    var focused by remember {
        mutableStateOf(false)
    }
    val focusManager = LocalFocusManager.current

    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .shadow(8.dp, AppTheme.shapes.medium)
            .background(AppTheme.colors.background.primary, AppTheme.shapes.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text area all the width left after the clear button is measured, so
        // the button keeps its natural size.
        Box(
            Modifier
                .weight(1f)
                .padding(start = AppTheme.spacings.medium, bottom = 1.dp)
        ) {
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // hasFocus is true when the field itself or any of its children holds
                        // focus.
                        focused = it.hasFocus
                        onFocusChanged(focused)
                    },
                value = text,
                textStyle = TextStyle(
                    color = colorResource(R.color.input_text),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = OctopusTypography.typography
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = keyboardActions,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = remember { MutableInteractionSource() },
                cursorBrush = SolidColor(AppTheme.colors.primaryColors.brand),
                onValueChange = onValueChange
            )
            // The hint is drawn after the field in the same Box, so it sits over the empty field
            // rather than inside it.
            if (text.isEmpty())
                Text(
                    text = hint,
                    color = colorResource(R.color.input_hint),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = OctopusTypography.typography
                )
        }
        // This checks for blank text while the hint checks for empty text, so text made only of
        // spaces, such as "  ", shows neither the hint nor the clear button.
        if (text.isNotBlank()) {
            // onClear runs before the value is reset to "", so the caller handles the clear before
            // it receives the empty edit.
            IconButton(
                onClick = {
                    onClear()
                    onValueChange("")
                }
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null
                )
            }
        }
        // This runs in the composition body, so clearFocus(true) is called again on each
        // recomposition while clearFocus stays true. Passing true forces focus to clear even where
        // a component has captured it.
        if (clearFocus) {
            focusManager.clearFocus(true)
        } else {
            autoFocusDelay?.let {
                // Because it is keyed on Unit, the delayed request runs once while this branch
                // stays in composition. A later change to autoFocusDelay does not restart it, but
                // switching clearFocus from true back to false does.
                LaunchedEffect(Unit) {
                    delay(it)
                    focusRequester.requestFocus()
                }
            }
        }
    }
}
