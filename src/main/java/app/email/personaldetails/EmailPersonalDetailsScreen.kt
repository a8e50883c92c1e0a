/*
 * Draws the personal details step of e-mail sign-up: a title, first and last name fields and a
 * continue button, all driven by the view model's state stream. Typing goes to
 * `onFirstNameChanged` and `onLastNameChanged`; the button hands `onCompleted` to `onSubmit`, so
 * the model decides when the next step opens. While the state is loading, the fields and the
 * button are disabled. A submit error in the state is shown as a snackbar through the hosting
 * activity.
 */
package app.email.personaldetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.compose.input.OctopusInputField
import app.compose.rxjava.subscribeAsState
import app.compose.text.OctopusText
import app.resources.R
import app.ui.BaseActivity
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle
import org.koin.androidx.compose.koinViewModel

/** The e-mail sign-up's personal details step: first and last name; once sent, the next onboarding step. */
@Composable
internal fun EmailPersonalDetailsScreen(
    onCompleted: () -> Unit,
    viewModel: EmailPersonalDetailsScreenViewModelImpl = koinViewModel(),
) {
    // Starts from the model's current state, so the first frame already has its values, then
    // follows the stream.
    val state by viewModel.stateStream.subscribeAsState(viewModel.state)
    // The snackbar shows only when the composition's context is a `BaseActivity`; otherwise the
    // error is not shown.
    state.submitErrorRes?.let { errorRes ->
        (LocalContext.current as? BaseActivity)?.let { viewModel.showSnackbar(errorRes, it) }
    }
    OctopusTheme {
        Column(modifier = Modifier.fillMaxWidth().padding(OctopusTheme.spacings.large)) {
            OctopusText(text = stringResource(R.string.email_personal_details_title), style = TextStyle.TITLE_2)
            OctopusInputField(
                text = state.firstName,
                hint = stringResource(R.string.email_personal_details_first_name),
                enabled = !state.loading,
                supportingText = state.firstNameValidationErrorRes?.let { stringResource(it) } ?: "",
                onValueChange = viewModel::onFirstNameChanged,
            )
            OctopusInputField(
                text = state.lastName,
                hint = stringResource(R.string.email_personal_details_last_name),
                enabled = !state.loading,
                supportingText = state.lastNameValidationErrorRes?.let { stringResource(it) } ?: "",
                onValueChange = viewModel::onLastNameChanged,
            )
            // While loading, the button is disabled and shows its spinner, which blocks a second
            // submit.
            PrimaryButton(
                text = stringResource(R.string.email_personal_details_continue),
                modifier = Modifier.fillMaxWidth(),
                isEnabled = !state.loading,
                isLoading = state.loading,
            ) { viewModel.onSubmit(onCompleted) }
        }
    }
}
