/*
 * Hosts a Compose screen for a card-linking flow, with navigation driven by the view model rather
 * than by the screen itself. Each route emitted by the view model's state flow is navigated to,
 * with the loading route cleared from the back stack. While the state carries an error, a
 * notification is shown; it can be dismissed by hand or closes itself after five seconds. Creating
 * the activity starts linking. Each pause and resume also passes the activity to an injected
 * transit handler.
 */
package com.aldenor.payment.zalvono

import android.content.Intent
import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavOptions
import androidx.navigation.compose.rememberNavController
import app.icons.Icon
import app.ui.theme.OctopusTheme
import app.snackbar.OctopusNotificationIssue
import app.snackbar.SnackbarAction
import com.aldenor.payment.R
import app.transit.bridge.ActivityHandler
import app.ui.snackbar.BaseComposeActivity
import payment.zalvono.link.LinkZalvoNoCardViewModel
import zalvono.linkcard.LinkZalvoNoCardNavHost
import zalvono.linkcard.LinkZalvoNoCardRoute
import zalvono.linkcard.ui.LinkZalvoNoCardEvent
import zalvono.linkcard.ui.LinkZalvoNoCardState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

/**
 * Activity hosting the NOL Pay card linking flow.
 */
class LinkZalvoNoCardActivity :
    BaseComposeActivity<LinkZalvoNoCardEvent, LinkZalvoNoCardState>() {

    // The view model receives whether the activity was opened to confirm a purchase.
    override val viewModel: LinkZalvoNoCardViewModel by viewModel {
        // If the extras are absent or lack the key, the flow starts with false.
        parametersOf(intent.extras?.getBoolean("is_confirm_purchase_extra") ?: false)
    }

    /**
     * Injected lazily through Koin and first used in onPause or onResume.
     */
    val transitContract: ActivityHandler by inject()

    /**
     * Runs again for every new state; the nav controller and coroutine scope are remembered across
     * these recompositions.
     */
    override val content: @Composable (LinkZalvoNoCardState) -> Unit = { state ->
        val navController = rememberNavController()

        val scope = rememberCoroutineScope()
        LaunchedEffect(Unit) {
            // Keyed on Unit, so collection starts once and stops when the content leaves
            // composition. Each route pops up to and including LOADING without saving its state,
            // so LOADING never stays under a later screen.
            viewModel.getStateFlow()
                .onEach { route ->
                    navController.navigate(
                        route.route,
                        NavOptions.Builder()
                            .setPopUpTo(LinkZalvoNoCardRoute.LOADING.route, true, false)
                            .build(),
                    )
                }.launchIn(this)
        }

        // Auto-dismiss error after 5 seconds
        LaunchedEffect(state.error) {
            // The effect restarts whenever the error value changes, and a null error starts no
            // timer.
            if (state.error != null) {
                // Launched in the effect's scope, so the timer is cancelled when the error
                // changes or is dismissed early.
                launch {
                    // For example, an error at 0 s replaced by another at 3 s is dismissed at 8 s,
                    // not at 5 s.
                    delay(5.seconds)
                    // This is the same event the dismiss action sends, so timed and manual
                    // dismissal take one path.
                    viewModel.sendEvent(LinkZalvoNoCardEvent.ErrorDismissed)
                }
            }
        }

        Surface {
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Screens report the submitted phone number and OTP to the view model; moving
                // between screens comes only from the route flow above.
                LinkZalvoNoCardNavHost(
                    navController = navController,
                    enabled = state.isLoading,
                    resetNfc = viewModel.isPurchaseFlow(),
                    com.aldenor.shell.R.drawable.zalvono_card,
                    currentPhoneNumber = state.phoneNumber,
                    onPhoneNumberSubmitted = viewModel::onPhoneNumberSubmitted,
                    onOtpSubmitted = viewModel::submitOtp,
                    onNavigationClicked = { onBackPressed() },
                )

                // Error notification shown while the state carries an error
                AnimatedVisibility(
                    visible = state.error != null,
                    enter = slideInVertically() + fadeIn(),
                    exit = slideOutVertically() + fadeOut(),
                ) {
                    // An error whose message is null shows an empty description.
                    OctopusNotificationIssue(
                        description = state.error?.message ?: "",
                        modifier = Modifier.padding(OctopusTheme.spacing.medium),
                        action = SnackbarAction(
                            text = stringResource(R.string.payment_zalvono_dismiss),
                            onActionClick = { viewModel.sendEvent(LinkZalvoNoCardEvent.ErrorDismissed) },
                        ),
                        iconType = Icon.ALERT,
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent on every onCreate, including recreation with a saved state, because
        // savedInstanceState is not checked.
        viewModel.sendEvent(LinkZalvoNoCardEvent.StartLinking)
    }

    /**
     * Forwards a new intent to the view model; logs when no intent is given.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            viewModel.handleNewIntent(intent)
        } else {
            Timber.w("Empty new intent received")
        }
    }

    override fun onPause() {
        super.onPause()
        // Every pause binds this activity to the transit handler.
        transitContract.bindActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // Every resume asks the handler to launch with this activity and request value 106.
        transitContract.launchActivity(this, 106)
    }

    companion object
}
