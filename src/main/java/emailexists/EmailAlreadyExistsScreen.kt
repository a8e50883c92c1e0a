/*
 * Renders the screen shown when an email already exists: a centred column inside OctopusTheme with
 * an illustration, a title, a description and two buttons. Each button only forwards to the view
 * model, which owns tracking, sign-out and navigation. The sign-out button hands the caller's
 * onCompleted to signOut, so the callback runs when the view model invokes it rather than on
 * click. The back button calls goBack without a callback and leaves navigation to the view model.
 */
package emailexists

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.text.OctopusText
import app.resources.R
import app.ui.loader.OctopusButtonSecondary
import app.ui.loader.PrimaryButton
import app.ui.illustration.Illustration
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle
import emailexists.illustration.EmailAlreadyExistsIllustration
import org.koin.androidx.compose.koinViewModel

@Composable
fun EmailAlreadyExistsScreen(
    onCompleted: () -> Unit,
    viewModel: EmailAlreadyExistsViewModel = koinViewModel<EmailAlreadyExistsViewModelImpl>()
) {
    OctopusTheme {
        Column(
            Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The illustration has a fixed 170dp square size, so it does not scale with screen
            // width.
            Illustration(
                Modifier
                    .padding(top = OctopusTheme.spacings.medium)
                    .size(170.dp),
                EmailAlreadyExistsIllustration
            )

            OctopusText(
                text = stringResource(R.string.email_already_exists_title),
                modifier = Modifier
                    .padding(top = OctopusTheme.spacings.medium)
                    .padding(horizontal = OctopusTheme.spacings.medium)
                    .fillMaxWidth(),
                style = TextStyle.TITLE_3
            )

            // wrapContentWidth sizes the description to its text, so the column's horizontal
            // alignment centres it.
            OctopusText(
                text = stringResource(R.string.email_already_exists_description),
                modifier = Modifier
                    .padding(top = OctopusTheme.spacings.small)
                    .padding(horizontal = OctopusTheme.spacings.medium)
                    .wrapContentWidth(),
                style = TextStyle.BODY_2
            )

            OctopusButtonSecondary(
                text = stringResource(R.string.email_already_exists_sign_out_button),
                modifier = Modifier
                    .padding(top = OctopusTheme.spacings.large)
                    .padding(horizontal = OctopusTheme.spacings.medium)
                    .fillMaxWidth(),
                onClick = { viewModel.signOut(onCompleted) }
            )

            // This padding applies on all four sides, so it also leaves spacing below the last
            // button.
            PrimaryButton(
                text = stringResource(R.string.email_already_exists_back_button),
                modifier = Modifier
                    .padding(OctopusTheme.spacings.medium)
                    .fillMaxWidth(),
                onClick = { viewModel.goBack() }
            )
        }
    }
}
