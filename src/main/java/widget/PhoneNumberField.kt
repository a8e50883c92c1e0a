/*
 * Draws a phone number entry as one row, a tappable dialling code before the number field, and
 * holds no state of its own. It shows dialCode and phoneNumber as passed and reports taps and
 * accepted edits through the callbacks, so the caller must pass the new number back in for the
 * field to change.
 */
package widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.compose.input.OctopusInputField
import app.compose.text.OctopusText
import app.status.InputIcon
import app.ui.theme.OctopusTheme

/**
 * A phone number input: the dialling code (a tap asks for another) before the number, which takes
 * at most [phoneLength] characters; a non-empty [errorMessage] is shown under it.
 */
@Composable
fun PhoneNumberField(
    dialCode: String,
    phoneNumber: String,
    placeholder: String,
    phoneLength: Int,
    onDialCodeClicked: () -> Unit,
    onPhoneNumberChanged: (String) -> Unit,
    errorMessage: String,
    isEnabled: Boolean,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The code's click follows isEnabled, so a disabled field also stops the caller being
        // asked for another code.
        OctopusText(
            text = dialCode,
            modifier = Modifier
                .clickable(enabled = isEnabled, onClick = onDialCodeClicked)
                .padding(end = OctopusTheme.spacings.small),
        )
        // An edit longer than phoneLength is dropped, not cut down, and the field keeps the
        // previous number; with phoneLength 10, an eleventh digit or a 12-digit paste changes
        // nothing.
        OctopusInputField(
            text = phoneNumber,
            hint = placeholder,
            enabled = isEnabled,
            supportingText = errorMessage,
            leadingIcon = if (errorMessage.isNotEmpty()) InputIcon.ERROR else null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
            onValueChange = { if (it.length <= phoneLength) onPhoneNumberChanged(it) },
        )
    }
}
