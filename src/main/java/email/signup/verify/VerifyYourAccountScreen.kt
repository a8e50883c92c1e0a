/*
 * Renders the account verification screen from a state stream and starts verification by itself
 * when it opens. On first composition it records a screen view and calls login once, then redraws
 * whenever the view model pushes a new state. The state flags decide whether a loader, a login
 * retry button and a reset button appear. A pending snackbar message is handed back to the view
 * model to display and clear. Completion and reset are left to the two callbacks the caller passes
 * in.
 */
package email.signup.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.ui.loader.PrimaryButton
import octopus.compose.widget.OctopusLoader
import org.koin.androidx.compose.koinViewModel
import app.resources.ResourceIds
import app.compose.rxjava.subscribeAsState
import app.compose.text.OctopusText
import app.ui.theme.AppTheme
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.ui.BaseActivity

/**
 * The view model defaults to the one supplied by Koin, so a caller can pass any other
 * VerifyAccountActions instead.
 */
@Composable
fun VerifyYourAccountScreen(
    onCompleted: () -> Unit,
    onReset: () -> Unit,
    viewModel: VerifyAccountActions = koinViewModel<VerifyYourAccountViewModel>(),
) {
    AppTheme {
        // Keyed on Unit, so the view is tracked once per entry into composition, not on each
        // recomposition.
        LaunchedEffect(key1 = Unit) {
            viewModel.trackScreenView()
        }

        // Starts from the current state so the first frame has values before the stream emits.
        val state by viewModel.stateStream.subscribeAsState(viewModel.state)

        // Verification is attempted automatically on entry; the login button below only repeats
        // this same call.
        LaunchedEffect(Unit) {
            viewModel.login(onCompleted)
        }

        // Snackbars can only be shown from the hosting activity
        state.snackbarMessage?.let { messageRes ->
            LocalContext.current.let { it as? BaseActivity }
                ?.let { activity -> viewModel.showSnackbar(messageRes, activity) }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))

            OctopusText(
                text = stringResource(ResourceIds.verifyAccountTitle),
                style = TextStyle.TITLE_2,
                modifier = Modifier
                    .padding(horizontal = OctopusTheme.spacings.medium)
                    .fillMaxWidth(),
            )

            OctopusText(
                text = stringResource(ResourceIds.verifyAccountBody),
                style = TextStyle.BODY_1,
                modifier = Modifier
                    .padding(horizontal = OctopusTheme.spacings.medium)
                    .fillMaxWidth(),
            )

            // Set while a login call is running; every success and error path clears it again.
            if (state.isLoading) {
                Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))

                OctopusLoader()
            }

            // Hidden as soon as login starts, so it cannot start the call twice; shown again after
            // network, generic and other auth failures.
            if (state.showLoginButton) {
                Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))

                PrimaryButton(
                    text = stringResource(ResourceIds.verifyAccountLogin),
                    modifier = Modifier
                        .padding(horizontal = OctopusTheme.spacings.medium)
                        .fillMaxWidth(),
                    onClick = {
                        viewModel.login(onCompleted)
                    },
                )
            }

            // The reset action leaves this screen via onReset; after an invalid or expired link it
            // is the only button offered.
            if (state.showResetButton) {
                Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))

                PrimaryButton(
                    text = stringResource(ResourceIds.verifyAccountReset),
                    modifier = Modifier
                        .padding(horizontal = OctopusTheme.spacings.medium)
                        .fillMaxWidth(),
                    onClick = {
                        onReset()
                    },
                )
            }

            Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))
        }
    }
}
