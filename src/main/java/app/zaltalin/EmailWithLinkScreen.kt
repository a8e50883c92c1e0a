/*
 * Draws a form where the user types an email and then continues or cancels, with all state and
 * actions owned by an EmailWithLinkCallbacks implementation. State is read from the view model's
 * stream, and edits, submit, back and navigation calls go back to it. Continuing from either the
 * button or the keyboard Done action clears focus and then hands onCompleted to navigateAway, so
 * the view model decides whether and when completion runs.
 */
package app.zaltalin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.compose.input.OctopusInputField
import app.compose.rxjava.subscribeAsState
import app.compose.text.OctopusText
import app.resources.R
import app.ui.SnackbarHostState
import app.ui.loader.OctopusButtonSecondary
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import app.status.InputIcon
import com.aldenor.octopus.common.text.TextType as TextStyle
import org.koin.androidx.compose.koinViewModel

/**
 * viewModel defaults to the Koin-provided EmailWithLinkScreenViewModelImpl, but a caller can pass
 * any other EmailWithLinkCallbacks.
 */
@Composable
fun EmailWithLinkScreen(
    onCompleted: () -> Unit,
    onCancel: () -> Unit,
    viewModel: EmailWithLinkCallbacks = koinViewModel<EmailWithLinkScreenViewModelImpl>(),
) {
    // Because the key is Unit, submit runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.submit()
    }

    // The focus manager is captured here so that the button and keyboard lambdas can clear focus.
    val focus = LocalFocusManager.current
    // The by delegate reads the subscribed value, with viewModel.state given as the starting
    // value.
    val state by viewModel.stateStream.subscribeAsState(viewModel.state)

    // This runs in the composition body, so showError is called on every recomposition while
    // emailErrorRes is non-null. It only acts when the current Context is itself a
    // SnackbarHostState; otherwise nothing is shown here.
    state.emailErrorRes?.let { errorRes ->
        (LocalContext.current as? SnackbarHostState)?.let { snackHost ->
            viewModel.showError(errorRes, snackHost)
        }
    }
    OctopusTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(OctopusTheme.spacings.large))

            OctopusText(
                text = stringResource(R.string.email_with_link_title),
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.large),
                style = TextStyle.TITLE_2
            )

            OctopusText(
                text = stringResource(R.string.email_with_link_body),
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.large),
                style = TextStyle.BODY_1
            )

            // The field is disabled while loading. A validation error fills the supporting text
            // and adds the error icon. With no error, the supporting text is an empty string and
            // there is no icon.
            OctopusInputField(
                text = state.email,
                hint = stringResource(R.string.email_with_link_email_hint),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(OctopusTheme.spacings.medium),
                enabled = !state.loading,
                supportingText = state.emailValidationErrorRes?.let { stringResource(it) } ?: "",
                leadingIcon = if (state.emailValidationErrorRes != null) InputIcon.ERROR else null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done,
                ),
                onValueChange = viewModel::onEmailChanged,
                keyboardActions = KeyboardActions(
                    onDone = {
                        focus.clearFocus()
                        viewModel.navigateAway(onCompleted)
                    }
                )

            )
            // Both buttons use weight 1f, so they split the row width equally around a medium
            // spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = OctopusTheme.spacings.large),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                OctopusButtonSecondary(
                    text = stringResource(R.string.email_with_link_cancel),
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                ) {
                    // The view model's onBack runs before the caller's onCancel.
                    viewModel.onBack()
                    focus.clearFocus()
                    onCancel()
                }
                Spacer(modifier = Modifier.width(OctopusTheme.spacings.medium))

                // Enabled only when idle and the email is non-empty. For example, email "" with
                // loading false still leaves it disabled.
                PrimaryButton(
                    text = stringResource(R.string.email_with_link_continue),
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    isEnabled = !state.loading && state.email.isNotEmpty(),
                    isLoading = state.loading
                ) {
                    // This follows the same sequence as the keyboard Done action, so both ways of
                    // continuing behave alike.
                    focus.clearFocus()
                    viewModel.navigateAway(onCompleted)
                }
            }
            Spacer(modifier = Modifier.height(OctopusTheme.spacings.large))
        }
    }
}
