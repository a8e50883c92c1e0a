/*
 * Builds two composable lambdas that render a gallery of octopusInputField variants under
 * subSection headings: plain fields, fields with helper text, fields with non-sticky or sticky
 * status icons, and a disabled field. Each editable field reads its text from its own remembered
 * state and writes edits back through onValueChange, so typing recomposes only that value. The
 * status fields also pass onHelperTextChange, and whatever string the field reports there becomes
 * its next helperText. The label and the starting helper text are created once at the top of the
 * column and reused by every section.
 */
package app.compose.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.compose.demo.subSection
import resources.Drawables
import app.status.InputIcon
import app.status.InputSnackMode
import app.ui.theme.OctopusTheme

internal object InputFieldPreviews {
    /**
     * Draws the input-field vector drawable tinted with the theme's neutral icon colour;
     * contentDescription is null, so accessibility services treat the icon as decorative and
     * announce nothing for it.
     */
    val iconFieldPreview: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = Drawables.inputFieldIcon),
            contentDescription = null,
            tint = OctopusTheme.colors.neutralColors.iconTint
        )
    }

    /**
     * Stacks the sections top to bottom, left-aligned, with the theme's sectionSpacing between
     * each one.
     */
    val inputFieldsPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.sectionSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // Shared as the label of every field in every section below.
            val fieldLabel = "Email"
            // Declared with val, so this remembered text never changes after the first
            // composition; it seeds the helper text and the status-text state of the later
            // sections.
            val helperText by remember { mutableStateOf("Required for successful registration") }
            // Each field gets its own remembered state, so edits survive recomposition and typing
            // in one field never changes another field's value.
            var emptyValue by remember { mutableStateOf("") }
            var filledValue by remember { mutableStateOf("alex.sample@mail.example") }
            // Read-only, since the disabled field that uses it gets no onValueChange and keeps the
            // value it started with.
            val disabledValue by remember { mutableStateOf("alex.sample@mail.example") }

            // Baseline trio without helper text or status: one empty, one prefilled, one disabled.
            subSection(
                title = "Default Input Fields",
                content = {
                    octopusInputField(
                        value = emptyValue,
                        label = fieldLabel,
                        modifier = Modifier.fillMaxWidth(),
                        onValueChange = { emptyValue = it }
                    )

                    octopusInputField(
                        value = filledValue,
                        label = fieldLabel,
                        modifier = Modifier.fillMaxWidth(),
                        onValueChange = { filledValue = it }
                    )

                    octopusInputField(
                        value = disabledValue,
                        label = fieldLabel,
                        modifier = Modifier.fillMaxWidth(),
                        isEnabled = false
                    )
                }
            )

            // The state here is remembered inside the section's content lambda, so it belongs to
            // this section alone; the same helper text is shown under an empty field and under a
            // filled one.
            subSection(
                title = "Input Fields with Helper",
                content = {
                    var helperState by remember { mutableStateOf("") }
                    var helperState2 by remember { mutableStateOf("alex.sample@mail.example") }

                    octopusInputField(
                        value = helperState,
                        label = fieldLabel,
                        modifier = Modifier.fillMaxWidth(),
                        helperText = helperText,
                        onValueChange = { helperState = it }
                    )

                    octopusInputField(
                        value = helperState2,
                        label = fieldLabel,
                        modifier = Modifier.fillMaxWidth(),
                        helperText = helperText,
                        onValueChange = { helperState2 = it }
                    )
                }
            )

            // thirdState and fourthState both start from helperText but are separate states, so a
            // change reported by the ERROR field through onHelperTextChange alters only its own
            // helper text and leaves the WARNING field's untouched.
            subSection(
                title = "Input Fields with non-sticky status",
                content = {
                    var firstState by remember { mutableStateOf("alex.sample@mail.example") }
                    var secondState by remember { mutableStateOf("alex.sample@mail.example") }
                    var thirdState by remember { mutableStateOf(helperText) }
                    var fourthState by remember { mutableStateOf(helperText) }

                    octopusInputField(
                        value = firstState,
                        label = fieldLabel,
                        modifier = Modifier.fillMaxWidth(),
                        helperText = thirdState,
                        icon = InputIcon.ERROR,
                        snackMode = InputSnackMode.NON_STICKY,
                        onValueChange = { firstState = it },
                        onHelperTextChange = { thirdState = it }
                    )

                    octopusInputField(
                        value = secondState,
                        label = fieldLabel,
                        modifier = Modifier.fillMaxWidth(),
                        helperText = fourthState,
                        icon = InputIcon.WARNING,
                        snackMode = InputSnackMode.NON_STICKY,
                        onValueChange = { secondState = it },
                        onHelperTextChange = { fourthState = it }
                    )
                }
            )

            // Repeats the ERROR and WARNING pairing with STICKY mode; the variable names echo the
            // previous section, but each content lambda remembers its own state, so the two
            // sections never share values.
            subSection(
                title = "Input Fields with sticky status",
                content = {
                    var firstState by remember { mutableStateOf("alex.sample@mail.example") }
                    var secondState by remember { mutableStateOf("alex.sample@mail.example") }
                    var thirdState by remember { mutableStateOf(helperText) }
                    var fourthState2 by remember { mutableStateOf(helperText) }

                    octopusInputField(
                        value = firstState,
                        label = fieldLabel,
                        modifier = Modifier.fillMaxWidth(),
                        helperText = thirdState,
                        icon = InputIcon.ERROR,
                        snackMode = InputSnackMode.STICKY,
                        onValueChange = { firstState = it },
                        onHelperTextChange = { thirdState = it }
                    )

                    octopusInputField(
                        value = secondState,
                        label = fieldLabel,
                        modifier = Modifier.fillMaxWidth(),
                        helperText = fourthState2,
                        icon = InputIcon.WARNING,
                        snackMode = InputSnackMode.STICKY,
                        onValueChange = { secondState = it },
                        onHelperTextChange = { fourthState2 = it }
                    )
                }
            )

            // Combines isEnabled = false with a WARNING icon and sticky status; unlike the
            // disabled baseline field, this one is still given an onValueChange that writes into
            // its own state.
            subSection(
                title = "Disabled Input Field",
                content = {
                    var state by remember { mutableStateOf("alex.sample@mail.example") }

                    octopusInputField(
                        value = state,
                        label = fieldLabel,
                        modifier = Modifier.fillMaxWidth(),
                        isEnabled = false,
                        helperText = helperText,
                        icon = InputIcon.WARNING,
                        snackMode = InputSnackMode.STICKY,
                        onValueChange = { state = it }
                    )
                }
            )
        }
    }
}
