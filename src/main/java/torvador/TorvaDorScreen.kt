/*
 * Renders a phone-number entry form from a TorvaDorState snapshot and reports every user action
 * through callbacks instead of changing state itself, so edits only appear once the caller
 * supplies new state. A back icon sits at the top, followed by a padded column with a centered
 * title, body text and the phone field. A separate column then pushes the submit button to the
 * bottom. Loading state disables the phone field and drives the button's loading display.
 */
package torvador

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.loader.PrimaryButton
import requestphonenumberstate.TorvaDorState
import resources.R
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import octopus.compose.widget.IconButtonComposable
import widget.PhoneNumberField

@Composable()
fun TorvaDorScreen(
  state: TorvaDorState,
  onViewReady: () -> Unit,
  onNavigationClicked: () -> Unit,
  onPhoneNumberChanged: (String) -> Unit,
  onMobileCodeClicked: () -> Unit,
  onSubmitPhoneNumberClicked: (String, String) -> Unit
) {
  // Keyed on Unit, so onViewReady runs once when the screen enters composition, not again on each
  // recomposition with new state.
  LaunchedEffect(Unit) {
    onViewReady()
  }
  OctopusTheme {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      IconButtonComposable(
          onClick = onNavigationClicked,
          contentDescription = stringResource(R.string.request_phone_number_navigation_description)
      )
      Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))
      Column(
          modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
      ) {
        // align(CenterHorizontally) overrides the column's Start alignment for this child only, so
        // the texts are centered while the phone field stays start-aligned.
        OctopusText(
            text = stringResource(R.string.request_phone_number_title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = TextStyle.TITLE_2,
            textAlign = TextAlignment.CENTER
        )
        OctopusText(
            text = stringResource(R.string.request_phone_number_body),
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top =
            OctopusTheme.spacings.small),
            style = TextStyle.BODY_1,
            textAlign = TextAlignment.CENTER
        )
        Spacer(modifier = Modifier.height(OctopusTheme.spacings.large))
        // Input is locked while loading, and a null phoneError is passed as an empty error
        // message.
        PhoneNumberField(
            dialCode = state.mobileCode,
            phoneNumber = state.phoneNumber,
            placeholder = stringResource(R.string.phone_number_placeholder),
            phoneLength = state.phoneLength,
            onDialCodeClicked = onMobileCodeClicked,
            onPhoneNumberChanged = onPhoneNumberChanged,
            errorMessage = state.phoneError ?: "",
            isEnabled = !state.isLoading
        )
      }
      // fillMaxHeight takes the height left below the form, and Bottom arrangement places the
      // button at the foot of that space.
      Column(
          modifier = Modifier.fillMaxHeight().padding(OctopusTheme.spacings.medium),
          verticalArrangement = Arrangement.Bottom,
          horizontalAlignment = Alignment.Start
      ) {
        PrimaryButton(
            text = stringResource(R.string.request_phone_number_submit),
            isEnabled = state.isSubmitEnabled,
            isLoading = state.isLoading,
            onClick = {
            onSubmitPhoneNumberClicked(state.mobileCode, state.phoneNumber)
            },
        )
      }
    }
  }
}
