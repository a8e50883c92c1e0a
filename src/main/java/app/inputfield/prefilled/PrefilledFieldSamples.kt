/*
 * Provides sample content for a demo of prefilled input fields: two lambdas each draw one icon
 * tinted with the theme's positive color, and a third lays out a padded column of titled
 * subsections of OctopusInputFieldPreFilledImpl calls. Each editable field is controlled, reading
 * its text from a remembered mutableStateOf and writing back to that same state in onTextChange,
 * so a change recomposes the field with the new value. One helper string, remembered at column
 * level, is shared across subsections, either read directly as errorMessage or copied into
 * per-field message states that onErrorMessageChange can update.
 */
package app.inputfield.prefilled

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.compose.demo.subSection
import app.status.InputIcon
import app.status.InputSnackMode
import app.resources3.DrawableIds
import app.ui.theme.OctopusTheme

/**
 * Holds the samples as properties of composable lambda type, so they are passed around as values
 * and invoked inside a caller's composition.
 */
object PrefilledFieldSamples {
    // region PrefilledField
    val PrefilledFieldImplInputOne: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = DrawableIds.ic_24px_contact_mail_outlined),
            contentDescription = null,
            tint = OctopusTheme.colors.functionalColors.positive
        )
    }
    /**
     * Differs from the first icon lambda only in the drawable; because contentDescription is null,
     * accessibility services treat the icon as decorative and announce nothing for it.
     */
    val PrefilledFieldImplInputTwo: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = DrawableIds.ic_24px_call_outlined),
            contentDescription = null,
            tint = OctopusTheme.colors.functionalColors.positive
        )
    }
    /**
     * Every remember call in this lambda is tied to its position in the composition, so the states
     * survive recomposition but start over if this content leaves composition and later returns.
     */
    val PrefilledFieldImplInputThree: @Composable () -> Unit = {
        val margins = Modifier.padding(OctopusTheme.spacings.medium)
        Column(modifier = margins, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Nothing in this code writes this state, so it keeps its initial sentence;
            // subsections two and five read it live as errorMessage, while three and four read it
            // once to seed their own message states.
            val helperState = remember { mutableStateOf("Required for successful registration") }
            // Starts empty, so the first field shows the blank case beside the prefilled one below
            // it.
            val emailState = remember { mutableStateOf("") }
            val prefilledState = remember { mutableStateOf("alex.sample@mail.example") }
            // Starts with the same address as prefilledState but is separate state; its field is
            // disabled and gets no onTextChange, so nothing writes it and it keeps its initial
            // value.
            val readOnlyState = remember { mutableStateOf("alex.sample@mail.example") }
            // Shows three variants in order: empty and editable, prefilled and editable, then
            // prefilled and disabled.
            subSection(title = "Input Fields Prefilled",
                content = {
                    OctopusInputFieldPreFilledImpl(
                        text = emailState.value,
                        label = "Email",
                        modifier = Modifier.fillMaxWidth(),
                        onTextChange = { emailState.value = it }
                    )
                    OctopusInputFieldPreFilledImpl(
                        text = prefilledState.value,
                        label = "Email",
                        modifier = Modifier.fillMaxWidth(),
                        onTextChange = { prefilledState.value = it }
                    )
                    // Disabled field without a change handler
                    OctopusInputFieldPreFilledImpl(
                        text = readOnlyState.value,
                        label = "Email",
                        modifier = Modifier.fillMaxWidth(),
                        enabled = false
                    )
                })
            // These states are declared inside this content lambda, so they belong to this
            // subsection alone, and its two fields edit independently of the fields above even
            // where the starting text matches.
            subSection(title = "Input Fields Prefilled with Helper",
                content = {
                    val emptyState = remember { mutableStateOf("") }
                    val filledState = remember { mutableStateOf("alex.sample@mail.example") }
                    OctopusInputFieldPreFilledImpl(
                        text = emptyState.value,
                        label = "Email",
                        modifier = Modifier.fillMaxWidth(),
                        errorMessage = helperState.value,
                        onTextChange = { emptyState.value = it }
                    )
                    OctopusInputFieldPreFilledImpl(
                        text = filledState.value,
                        label = "Email",
                        modifier = Modifier.fillMaxWidth(),
                        errorMessage = helperState.value,
                        onTextChange = { filledState.value = it }
                    )
                })
            // The message states start as the helper text and change only through
            // onErrorMessageChange, so any value a field reports there replaces the errorMessage
            // passed back to that same field.
            subSection(title = "Input Fields Prefilled with non-sticky status",
                content = {
                    val errorEmailState = remember { mutableStateOf("alex.sample@mail.example") }
                    val warningEmailState = remember { mutableStateOf("alex.sample@mail.example") }
                    // Each field keeps its own copy of the shared helper text
                    val errorMessageState = remember { mutableStateOf(helperState.value) }
                    val warningMessageState = remember { mutableStateOf(helperState.value) }
                    OctopusInputFieldPreFilledImpl(
                        text = errorEmailState.value,
                        label = "Email",
                        modifier = Modifier.fillMaxWidth(),
                        errorMessage = errorMessageState.value,
                        trailingIcon = InputIcon.ERROR,
                        type = InputSnackMode.NON_STICKY,
                        onTextChange = { errorEmailState.value = it },
                        onErrorMessageChange = { errorMessageState.value = it }
                    )
                    OctopusInputFieldPreFilledImpl(
                        text = warningEmailState.value,
                        label = "Email",
                        modifier = Modifier.fillMaxWidth(),
                        errorMessage = warningMessageState.value,
                        trailingIcon = InputIcon.WARNING,
                        type = InputSnackMode.NON_STICKY,
                        onTextChange = { warningEmailState.value = it },
                        onErrorMessageChange = { warningMessageState.value = it }
                    )
                })
            // Matches the non-sticky subsection except for InputSnackMode.STICKY; the repeated
            // local names come from separate remember calls, so these states share no values with
            // the ones above.
            subSection(title = "Input Fields Prefilled with sticky status",
                content = {
                    val errorEmailState = remember { mutableStateOf("alex.sample@mail.example") }
                    val warningEmailState = remember { mutableStateOf("alex.sample@mail.example") }
                    // Each field keeps its own copy of the shared helper text
                    val errorMessageState = remember { mutableStateOf(helperState.value) }
                    val warningMessageState = remember { mutableStateOf(helperState.value) }
                    OctopusInputFieldPreFilledImpl(
                        text = errorEmailState.value,
                        label = "Email",
                        modifier = Modifier.fillMaxWidth(),
                        errorMessage = errorMessageState.value,
                        trailingIcon = InputIcon.ERROR,
                        type = InputSnackMode.STICKY,
                        onTextChange = { errorEmailState.value = it },
                        onErrorMessageChange = { errorMessageState.value = it }
                    )
                    OctopusInputFieldPreFilledImpl(
                        text = warningEmailState.value,
                        label = "Email",
                        modifier = Modifier.fillMaxWidth(),
                        errorMessage = warningMessageState.value,
                        trailingIcon = InputIcon.WARNING,
                        type = InputSnackMode.STICKY,
                        onTextChange = { warningEmailState.value = it },
                        onErrorMessageChange = { warningMessageState.value = it }
                    )
                })
            // Unlike the first disabled sample, this one passes onTextChange together with the
            // helper message, a warning icon and the sticky mode, so any text change the field
            // reports while disabled is still stored in emailFieldState.
            subSection(title = "Disabled Input Field Prefilled",
                content = {
                    val emailFieldState = remember { mutableStateOf("alex.sample@mail.example") }
                    OctopusInputFieldPreFilledImpl(
                        text = emailFieldState.value,
                        label = "Email",
                        modifier = Modifier.fillMaxWidth(),
                        enabled = false,
                        errorMessage = helperState.value,
                        trailingIcon = InputIcon.WARNING,
                        type = InputSnackMode.STICKY,
                        onTextChange = { emailFieldState.value = it }
                    )
                })
        }
    }

    // endregion
}
