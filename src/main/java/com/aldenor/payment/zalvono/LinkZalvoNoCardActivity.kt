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
import com.aldenor.octopus.common.icon.IconType
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.compose.widget.notification.NotificationAction
import com.aldenor.octopus.compose.widget.notification.NotificationBanner
import com.aldenor.payment.R
import com.aldenor.payment.zalvono.model.ZalvoNoIntent
import com.aldenor.payment.zalvono.model.ZalvoNoState
import com.aldenor.payment.zalvono.navigation.ZalvoNoNavHost
import com.aldenor.payment.zalvono.navigation.ZalvoNoRoute
import com.aldenor.shell.ui.base.udf.UdfActivity
import com.aldenor.transit.contract.TransitContract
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
    UdfActivity<ZalvoNoIntent, ZalvoNoState>() {

    // The view model receives whether the activity was opened to confirm a purchase.
    override val viewModel: ZalvoNoViewModel by viewModel {
        // Defaults to false when the activity is started without extras.
        parametersOf(intent.extras?.getBoolean("is_confirm_purchase_extra") ?: false)
    }

    val transitContract: TransitContract by inject()

    override val content: @Composable (ZalvoNoState) -> Unit = { state ->
        val navController = rememberNavController()

        val scope = rememberCoroutineScope()
        LaunchedEffect(Unit) {
            // Collected in an effect keyed on Unit, so navigation events are subscribed once for
            // the composition and not again on each state change. Each navigation pops the LOADING
            // route inclusively, so back never returns to the loading screen.
            viewModel.navigationEvents()
                .onEach { route ->
                    navController.navigate(
                        route.route,
                        NavOptions.Builder()
                            .setPopUpTo(ZalvoNoRoute.LOADING.route, true, false)
                            .build(),
                    )
                }.launchIn(this)
        }

        // Auto-dismiss error after 5 seconds
        LaunchedEffect(state.error) {
            // The effect restarts whenever the error changes; a null error schedules nothing, and
            // a new error gets its own five-second timer.
            if (state.error != null) {
                // Launched in the composition's scope, not the effect's, so the timer is not
                // cancelled when the error changes or is dismissed early. A pending timer may
                // still send ErrorDismissed after a later error appears.
                scope.launch {
                    delay(5.seconds)
                    viewModel.onIntent(ZalvoNoIntent.ErrorDismissed)
                }
            }
        }

        Surface {
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The start route is read from the view model on each recomposition of the
                // content.
                ZalvoNoNavHost(
                    navController = navController,
                    step = state.step,
                    startRoute = viewModel.startRoute(),
                    com.aldenor.shell.R.drawable.zalvono_card,
                    phoneNumber = state.phoneNumber,
                    onPhoneSubmit = viewModel::onPhoneNumberSubmitted,
                    onOtpSubmit = viewModel::onOtpSubmitted,
                    onBack = { onBackPressed() },
                )

                // Error notification shown while the state carries an error
                AnimatedVisibility(
                    visible = state.error != null,
                    enter = slideInVertically() + fadeIn(),
                    exit = slideOutVertically() + fadeOut(),
                ) {
                    NotificationBanner(
                        text = state.error?.message ?: "",
                        modifier = Modifier.padding(OctopusTheme.spacing.md),
                        action = NotificationAction(
                            label = stringResource(R.string.payment_zalvono_dismiss),
                            onClick = { viewModel.onIntent(ZalvoNoIntent.ErrorDismissed) },
                        ),
                        iconType = IconType.ALERT,
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent on every creation, including recreation after a configuration change, so the view
        // model sees Start again then.
        viewModel.onIntent(ZalvoNoIntent.Start)
    }

    /**
     * Forwards a new intent to the view model; logs when no intent is given.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            viewModel.handleNewIntent(intent)
        } else {
            Timber.o("Empty new intent received")
        }
    }

    override fun onPause() {
        super.onPause()
        transitContract.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with the unregister in onPause, so the activity is registered
        // only while resumed.
        transitContract.register(this, 106)
    }

    companion object
}
