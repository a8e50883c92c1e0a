/*
 * Shows the free-text step of the cancel flow: a title, a description, one comment field, and back
 * and submit buttons. The typed comment lives only in local state in FreeTextSurveyContent. It is
 * handed down to the private UserCommentTextField, which reports each edit back through
 * onTextChange. Submit passes the current text to onSubmitClick, and the only value read from
 * uiState is the field's hint.
 */
package cancelsubscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.status.InputIcon
import app.compose.input.OctopusInputField
import app.compose.text.OctopusText
import app.resources.ResourceIds
import app.ui.loader.OctopusButtonSecondary
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import subscription.cancel.CancelFlowState

@Composable
fun FreeTextSurveyContent(
    uiState: CancelFlowState.FreeTextSurvey,
    onSubmitClick: (freeTextResponse: String) -> Unit,
    onBackClick: () -> Unit,
) {
    // Held with remember, so the text survives recomposition but not leaving the composition. It
    // starts empty, so the submit button is disabled on first display.
    var userComment by remember { mutableStateOf("") }

    Column(
        modifier = Modifier.padding(OctopusTheme.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OctopusText(
            text = stringResource(ResourceIds.surveyTitle),
            style = com.aldenor.octopus.common.text.TextType.TITLE_3
        )
        OctopusText(
            text = stringResource(ResourceIds.surveyDescription),
            modifier = Modifier
                .padding(top = OctopusTheme.spacings.large)
                .padding(bottom = OctopusTheme.spacings.medium),
            style = com.aldenor.octopus.common.text.TextType.BODY_1,
        )
        // The field never holds its own text; each keystroke goes through onTextChange into
        // userComment, and the new value comes back as text on the next recomposition.
        UserCommentTextField(
            modifier = Modifier.fillMaxWidth(),
            uiState = uiState,
            text = userComment,
            onTextChange = { userComment = it },
        )

        app.ui.loader.OctopusButtonSecondary(
            text = stringResource(ResourceIds.surveyBack),
            modifier = Modifier.padding(top = OctopusTheme.spacings.medium),
            onClick = onBackClick,
        )

        PrimaryButton(
            text = stringResource(ResourceIds.surveySubmit),
            modifier = Modifier.padding(top = OctopusTheme.spacings.medium),
            isEnabled = userComment.isNotEmpty(),
            onClick = { onSubmitClick(userComment) },
        )
    }
}

@Composable
private fun UserCommentTextField(
    modifier: Modifier = Modifier,
    uiState: CancelFlowState.FreeTextSurvey,
    text: String,
    onTextChange: (String) -> Unit,
) {
    // Read from the composition so the Done key action below can drop focus from the field.
    val focusManager = LocalFocusManager.current
    OctopusInputField(
        text = text,
        hint = uiState.hint,
        modifier = modifier,
        supportingText = stringResource(ResourceIds.surveyCommentError),
        leadingIcon = InputIcon.WARNING,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
        onValueChange = onTextChange,
        keyboardActions = KeyboardActions(onDone = {focusManager.clearFocus()})
    )
}
