/*
 * Shows Compose material snackbars through a SnackbarHostState and draws them as a themed row.
 * showError, showInfo and showNetworkError pick the message, action label and duration, and all
 * pass them to showSnackBar. showSnackBar shows the snackbar and sends the Dismissed or
 * ActionPerformed result to the caller's callbacks. snackBarHost binds a SnackbarHost to the same
 * state so that snackBar renders each shown item; its button ends the snackbar with
 * ActionPerformed.
 */
package app.ui.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import app.resources.R
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextType as TextStyle

/**
 * Keying LaunchedEffect on Unit runs the effect only when this call first enters composition, so
 * new arguments passed on recomposition do not show another snackbar. showSnackbar suspends until
 * the snackbar leaves the screen.
 */
@Composable
private fun showSnackBar(
    state: SnackbarHostState,
    message: String,
    infinity: Boolean = false,
    actionLabel: String? = null,
    onAction: () -> Unit,
    onDismiss: () -> Unit
) {
    // Shows the snackbar once and forwards its result to the matching callback
    LaunchedEffect(Unit) {
        // An indefinite snackbar stays until its action or a dismissal, and a Long one times out
        // with Dismissed.
        val duration = if (infinity) SnackbarDuration.Indefinite else SnackbarDuration.Long
        when (state.showSnackbar(message, actionLabel, duration)) {
            SnackbarResult.Dismissed -> onDismiss()
            SnackbarResult.ActionPerformed -> onAction()
        }
    }
}

/**
 * An action label exists only when infinity is true, so skipAction can be reached only for
 * indefinite errors.
 */
@Composable
fun SnackbarHostState.showError(
    text: String,
    onDismiss: () -> Unit = {},
    infinity: Boolean = false,
    skipAction: () -> Unit = {},
) {
    return showSnackBar(
        state = this,
        message = text,
        infinity = infinity,
        actionLabel = if (infinity) stringResource(R.string.error_action_label) else null,
        onAction = skipAction,
        onDismiss = onDismiss,
    )
}

@Composable
fun SnackbarHostState.showInfo(
    text: String,
    onDismiss: () -> Unit,
    actionLabel: String? = null,
    infinity: Boolean = false,
    onAction: () -> Unit = {},
) {
    return showSnackBar(
        state = this,
        message = text,
        infinity = infinity,
        actionLabel = actionLabel,
        onAction = onAction,
        onDismiss = onDismiss,
    )
}

/**
 * No action label is passed, so snackBar draws no button here and only onDismiss is reachable
 * through it.
 */
@Composable
fun SnackbarHostState.showNetworkError(
    onDismiss: () -> Unit,
    infinity: Boolean = false,
    onAction: () -> Unit = {},
) {
    return showSnackBar(
        state = this,
        message = stringResource(
            if (infinity) {
                R.string.network_error_indefinite
            } else {
                R.string.network_error
            }
        ),
        infinity = infinity,
        actionLabel = null,
        onAction = onAction,
        onDismiss = onDismiss,
    )
}

@Composable
fun snackBarHost(
    state: SnackbarHostState,
    backgroundColor: Color = OctopusTheme.colors.notification().backgroundColor()
) {
    SnackbarHost(
        hostState = state,
        snackbar = {
            snackBar(it, backgroundColor)
        }
    )
}

@Composable
private fun snackBar(
    data: SnackbarData,
    color: Color
) {
    val spacings = OctopusTheme.spacings
    // The background is applied before the padding, so the colour also fills the padded area.
    val backgroundModifier = Modifier
        .background(color)
    Row(
        modifier = backgroundModifier
            .padding(
                start = spacings.medium,
                top = spacings.small,
                end = spacings.small,
                bottom = spacings.small
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all leftover width and pushes the action button to the end of
        // the row.
        OctopusText(
            text = data.message,
            modifier = Modifier
                .weight(1f)
                .padding(end = spacings.small),
            style = TextStyle.BODY_2,
            badgeStyle = BadgeStyle.LIGHT,
        )
        data.actionLabel?.let {
            // performAction makes the pending showSnackbar return ActionPerformed, which
            // showSnackBar forwards to onAction.
            TextButton(onClick = { data.performAction() }) {
                Text(
                    text = it,
                    color = OctopusTheme.colors.link.text.enabled.color,
                )
            }
        }
    }
}
