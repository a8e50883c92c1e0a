/*
 * Renders the restore-account prompt with Compose. It collects the view model's state stream,
 * starting from the current state, and asks the view model to refresh once when first composed.
 * While the state holds an error message resource, that resource and the hosting activity (if the
 * context is one) go to the view model. An illustration, a title, a message with the account email
 * and two buttons sit in a centered column. Each button calls the view model and passes along the
 * caller's onCancel callback.
 */
package restoreaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.compose.rxjava.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.accountdelete.IconIds
import app.compose.text.OctopusText
import app.resources.ResourceIds
import app.ui.BaseActivity as MessageHost
import app.ui.illustration.Illustration
import app.ui.loader.OctopusButtonSecondary
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle
import org.koin.androidx.compose.koinViewModel

@Composable
public fun RestoreAccountScreen(viewModel: RestoreAccountViewModel = koinViewModel<RestoreAccountViewModelImpl>(),
        onCancel: () -> Unit = {}) {
    // The view model's current state seeds the value, so the first frame can render before the
    // stream emits anything.
    val state by viewModel.stateStream.subscribeAsState(viewModel.state)
    // Keyed on Unit, the effect launches once when the screen enters composition and is not
    // relaunched on later recompositions.
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }
    val errorMessageRes = state.errorMessageRes
    if (errorMessageRes != null) {
        // The hosting context shows the message when it supports it
        val messageHost = LocalContext.current as? MessageHost
        if (messageHost != null) {
            viewModel.showMessage(errorMessageRes, messageHost)
        }
    }
    OctopusTheme(content = {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
            Illustration(modifier = Modifier.padding(top = OctopusTheme.spacings.medium).width(170.dp),
                    resource = IconIds.iconResource)
            OctopusText(text = stringResource(ResourceIds.restore_account_title),
                    modifier = Modifier.padding(top = OctopusTheme.spacings.medium).padding(horizontal
                    = OctopusTheme.spacings.medium).fillMaxWidth(), style = TextStyle.TITLE_3)
            // The email fills the format argument of the message string resource.
            OctopusText(text = stringResource(ResourceIds.restore_account_message, viewModel.email),
                    modifier = Modifier.padding(top = OctopusTheme.spacings.small).padding(horizontal
                    = OctopusTheme.spacings.medium).wrapContentHeight(), style = TextStyle.BODY_2)
            // The two buttons read separate flags: confirm spins on logoutLoading, cancel on
            // loading.
            OctopusButtonSecondary(text = stringResource(ResourceIds.restore_account_confirm),
                    modifier = Modifier.padding(top = OctopusTheme.spacings.large).padding(horizontal
                    = OctopusTheme.spacings.medium).fillMaxWidth(), onClick = { viewModel.confirm(onCancel) }
                    , loading = state.logoutLoading)
            PrimaryButton(text = stringResource(ResourceIds.restore_account_cancel),
                    modifier = Modifier.padding(OctopusTheme.spacings.medium).fillMaxWidth(), onClick = { viewModel.onCancel(onCancel) }
                    , isLoading = state.loading)
        }
    })
}
