package octopus.compose.widget

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.compose.input.OctopusInputField

/**
 * The input field for a number: [OctopusInputField] with no hint and the number keyboard.
 */
@Composable
fun OctopusInputFieldNumber(text: String, enabled: Boolean = true) {
    OctopusInputField(
        text = text,
        hint = "",
        enabled = enabled,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
    )
}
