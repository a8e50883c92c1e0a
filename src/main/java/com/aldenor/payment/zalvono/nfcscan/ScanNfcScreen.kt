/*
 * Draws the NFC scanning screen from an NfcScanState and reports user actions through callbacks,
 * holding no state of its own. ScanNfcScreen shows a cancel button, an image, a title and a
 * description taken from the state. It overlays NfcDisabledDialog while state.isNfcDialogShown is
 * true. The dialog's buttons only forward to callbacks, so the caller closes it by updating the
 * state. A lifecycle observer calls onResumeEvent each time the host resumes.
 */
package com.aldenor.payment.zalvono.nfcscan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.compose.theme.OctopusTheme2
import app.ui.loader.PrimaryButton
import com.aldenor.octopus.compose.widget.media.OctopusImage
import app.compose.text.OctopusText
import octopus.compose.widget.IconButtonComposable
import com.aldenor.payment.R
import com.aldenor.payment.zalvono.nfcscan.model.NfcScanState
import com.aldenor.shell.R as ShellR

/**
 * Stateless two-button dialog; neither button hides it, so it stays up until the caller stops
 * composing it.
 */
@Composable
fun NfcDisabledDialog(
    onConfirmClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    // The empty lambda ignores back presses and taps outside, so the dialog can only be left
    // through one of its two buttons.
    Dialog(onDismissRequest = { }) {
        Surface(color = MaterialTheme.colors.surface) {
            Column(modifier = Modifier.padding(all = OctopusTheme.spacing.medium)) {
                OctopusText(
                    text = stringResource(ShellR.string.nfc_disabled_dialog_title),
                    modifier = Modifier
                        .fillMaxWidth(),
                    style = TextType.TITLE_3,
                    textAlign = TextAlignment.CENTER,
                )
                OctopusText(
                    text = stringResource(ShellR.string.nfc_disabled_dialog_message),
                    modifier = Modifier
                        .padding(vertical = OctopusTheme.spacing.medium),
                    style = TextType.BODY_1,
                    textAlign = TextAlignment.CENTER,
                )
                // SpaceBetween pushes the settings button to the start edge and the cancel button
                // to the end edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    PrimaryButton(
                        text = stringResource(ShellR.string.nfc_disabled_dialog_settings_button),
                        onClick = {
                            onConfirmClicked()
                        },
                    )
                    PrimaryButton(
                        text = stringResource(ShellR.string.nfc_disabled_dialog_cancel_button),
                        onClick = {
                            onDismissClicked()
                        },
                    )
                }
            }
        }
    }
}

/**
 * Only renders the state passed in and forwards each user action to its callback.
 */
@Composable
fun ScanNfcScreen(
    state: NfcScanState,
    onCancelClicked: () -> Unit,
    onGoToSettingsClicked: () -> Unit,
    onNfcDisabledDialogCancelClicked: () -> Unit,
    onResumeEvent: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so if the owner changes, the old observer is removed and a new
    // one is registered on the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        // Lifecycle replays events up to the current state for a newly added observer, so if the
        // host is already resumed, onResumeEvent also fires right after registration. It fires
        // again on every later resume.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onResumeEvent()
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer when the effect leaves composition stops onResumeEvent from being
        // called for a screen that is no longer shown.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    OctopusTheme2 {
        // Dialog opens its own window, so it shows above the column below even though it is
        // declared first.
        if (state.isNfcDialogShown) {
            NfcDisabledDialog(
                onConfirmClicked = onGoToSettingsClicked,
                onDismissClicked = onNfcDisabledDialogCancelClicked,
            )
        }
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Given only a click handler, this button is the screen's way to trigger
            // onCancelClicked.
            IconButtonComposable(
                onClick = onCancelClicked,
            )
            // With bias -0.5 the free vertical space is split as (1 + bias) / 2 = 25% above the
            // content and 75% below.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = OctopusTheme.spacing.medium,
                    ),
                // Keeps the content slightly above the vertical center
                verticalArrangement = Arrangement.spacedBy(0.dp, BiasAlignment.Vertical(-0.5f)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The picture comes from state.image together with the fixed nfc_scan drawable, so
                // changing the state can swap what is shown.
                OctopusImage(
                    modifier = Modifier.wrapContentSize(),
                    image = R.drawable.nfc_scan,
                    resource = state.image,
                )
                // Title and description are string resource ids from the state, so the text
                // changes whenever a new state is passed in.
                OctopusText(
                    text = stringResource(id = state.titleRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = OctopusTheme.spacing.large,
                        ),
                    style = TextType.TITLE_2,
                    textAlign = TextAlignment.NATURAL,
                )
                OctopusText(
                    text = stringResource(id = state.descriptionRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = OctopusTheme.spacing.medium,
                        ),
                    style = TextType.BODY_1,
                    textAlign = TextAlignment.NATURAL,
                )
            }
        }
    }
}
