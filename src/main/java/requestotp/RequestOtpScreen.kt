/*
 * Renders the OTP entry screen from a RequestOtpScreenState and reports user actions back through
 * callbacks, keeping no screen data of its own. On first composition it focuses the input field
 * and then calls onViewReady. Typed text goes out through onOtpChanged and comes back as
 * state.otp, so the field shows whatever the caller stores. The submit button is enabled only by
 * state.valid. On click it drops focus and hides the keyboard, then passes the current otp to
 * onSubmitOtp.
 */
package requestotp

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.otp.RequestOtpScreenState
import app.resources.ResourceIds
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.ui.loader.PrimaryButton
import app.ui.theme.AppTheme
import app.ui.theme.OctopusTheme
import octopus.compose.widget.IconButtonComposable
import app.compose.input.OctopusInputField
import app.status.InputIcon

@Composable
fun RequestOtpScreen(
    state: RequestOtpScreenState,
    @StringRes navIconDescriptionRes: Int,
    onViewReady: () -> Unit,
    onOtpChanged: (String) -> Unit,
    onSubmitOtp: (String) -> Unit,
    onNavigationClicked: () -> Unit
) {
    // Remembered so the same requester survives recomposition. It is attached to the input field
    // below, used to focus it on start and to release focus on submit.
    val focusRequester = remember { FocusRequester() }
    // Can be null when no keyboard controller is available, hence the safe call when hiding it on
    // submit.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on Unit, so this runs once when the screen enters composition, not on every state
    // change. Focus is requested before onViewReady is reported.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
        onViewReady()
    }
    OctopusTheme {
        Column(modifier = Modifier.fillMaxSize()) {
            IconButtonComposable(
                contentDescription = stringResource(navIconDescriptionRes),
                onClick = onNavigationClicked
            )
            Column(
                modifier = Modifier
                    .padding(horizontal = AppTheme.spacing.medium)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(AppTheme.spacing.medium))
                OctopusText(
                    text = stringResource(ResourceIds.request_otp_title),
                    style = TextStyle.TITLE_2,
                    textAlign = TextAlignment.CENTER
                )
                // A null phone number is passed as empty text into the description's format
                // argument instead of the literal null.
                OctopusText(
                    text = stringResource(ResourceIds.request_otp_description, state.phoneNumber.orEmpty()),
                    style = TextStyle.BODY_1,
                    textAlign = TextAlignment.CENTER
                )
                Spacer(modifier = Modifier.height(AppTheme.spacing.medium))
                // Disabled while loading so the code cannot be edited during a request. An error
                // message switches the leading icon to the error icon and becomes the hint; with
                // no error there is no icon and the hint is empty. The keyboard submit action does
                // nothing, so only the button submits.
                OctopusInputField(
                    text = state.otp,
                    modifier = Modifier.focusRequester(focusRequester),
                    enabled = !state.loading,
                    leadingIcon = if (state.errorMessage != null) InputIcon.ERROR else null,
                    hint = state.errorMessage.orEmpty(),
                    onSubmit = {},
                    onValueChange = onOtpChanged
                )
            }
            // Takes the remaining height and centres the button vertically within it.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(AppTheme.spacing.medium),
                verticalArrangement = Arrangement.Center
            ) {
                // Enabled only when the view model has marked the current code valid. The loading
                // flag comes from the same state that disables the input field.
                PrimaryButton(text = stringResource(ResourceIds.request_otp_submit_button),
                    isEnabled = state.valid,
                    isLoading = state.loading, onClick = {
                        focusRequester.freeFocus()
                        keyboardController?.hide()
                        onSubmitOtp(state.otp)
                    }
                )
            }
        }
    }
}
