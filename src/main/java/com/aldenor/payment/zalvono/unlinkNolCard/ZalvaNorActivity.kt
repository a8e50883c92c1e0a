/*
 * Runs a Compose screen whose view model is built from the launching intent's extras and whose
 * state drives a nav host, a confirmation dialog and an error banner. After onCreate sends
 * OnViewReady, the view model pushes routes through destinationFlow, and the activity navigates to
 * each. Each emission on navigationFlow opens a dialog whose confirm button calls navigateBack.
 * While snackbarError is set, a banner shows until its action or a five-second timer sends
 * OnDismissSnackbar.
 */
package com.aldenor.payment.zalvono.unlinkNolCard

import android.app.AlertDialog
import android.os.Bundle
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavOptions
import androidx.navigation.compose.rememberNavController
import app.ui.snackbar.BaseComposeActivity
import design.DesignStrings
import app.icons.Icon
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import zalvono.linkcard.LinkZalvoNoCardNavHost
import zalvono.linkcard.LinkZalvoNoCardRoute
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.ResourceIds
import results.CarrierLookupResult
import app.snackbar.OctopusNotificationIssue
import app.snackbar.SnackbarAction
import app.ui.theme.OctopusTheme
import app.zalvono.unlinkcard.ZalvaNorViewModel
import zalvanor.ZalvaNorActivityEvent
import zalvanor.ZalvaNorActivityState
import kotlin.time.Duration.Companion.seconds

class ZalvaNorActivity : BaseComposeActivity<ZalvaNorActivityEvent, ZalvaNorActivityState>() {

    /**
     * Missing extras fall back to empty strings and false, so the view model can always be built.
     * The lookup result is the first parameter and the flag is the second, and Koin resolves them
     * lazily on first access.
     */
    override val viewModel: ZalvaNorViewModel by viewModel<ZalvaNorViewModel>(
        parameters = {
            val nolCardNumber = intent.extras?.getString("nol_card_number") ?: ""
            val phoneNumber = intent.extras?.getString("phone_number") ?: ""
            val mobileCode = intent.extras?.getString("mobile_code") ?: ""
            parametersOf(
                CarrierLookupResult(
                    nolCardNumber,
                    phoneNumber,
                    mobileCode
                ), intent.extras?.getBoolean("is_last_nol_card") ?: false
            )
        }
    )

    override val content: @Composable (ZalvaNorActivityState) -> Unit = { state ->
        val navController = rememberNavController()
        val scope = rememberCoroutineScope()

        LaunchedEffect(Unit) {
            viewModel.destinationFlow.onEach {
                // The loading route and everything above it are popped (inclusive, state not
                // saved) before the new route is pushed. For example, a stack of [LOADING] becomes
                // [OTP], so pressing back never returns to the loading screen.
                navController.navigate(
                    it.route,
                    NavOptions.Builder().setPopUpTo(LinkZalvoNoCardRoute.LOADING.route, true, false).build()
                )
            }.launchIn(this)
        }

        LaunchedEffect(Unit) {
            // Keyed on Unit, so this flow is collected once for the composition's lifetime. Each
            // emission builds a new dialog, so two emissions open two dialogs.
            viewModel.navigationFlow.onEach {
                AlertDialog.Builder(this@ZalvaNorActivity).apply {
                    setMessage(ResourceIds.unlinkDialogMessage)
                    // Only this button reaches the view model. Closing the dialog any other way
                    // sends nothing.
                    setPositiveButton(ResourceIds.unlinkDialogConfirm) { _, _ ->
                        viewModel.navigateBack()
                    }
                }.create().show()
            }.launchIn(this)
        }

        LaunchedEffect(state.snackbarError) {
            // Dismiss the snackbar automatically after a short delay
            if (state.snackbarError != null)
                // The delay runs in the effect scope, so a new snackbar error cancels an earlier
                // timer and each error is shown for its full five seconds.
                launch {
                    delay(5.seconds)
                    viewModel.sendEvent(ZalvaNorActivityEvent.OnDismissSnackbar)
                }
        }

        Surface {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Input is enabled only while the state reports a processing step. The trailing
                // lambda is the host's back callback.
                LinkZalvoNoCardNavHost(
                    navController = navController,
                    enabled = state.isProcessingStep,
                    false,
                    otpLength = ResourceIds.unlinkCardTitle,
                    currentPhoneNumber = state.phoneNumber,
                    onPhoneNumberSubmitted = { _, _ -> },
                    onOtpSubmitted = viewModel::submitOtp
                ) {
                    onBackPressed()
                }
                // Placed after the nav host in the same Box, so the banner is drawn on top of it,
                // centered.
                androidx.compose.animation.AnimatedVisibility(
                    visible = state.snackbarError != null,
                    enter = slideInVertically() + fadeIn(),
                    exit = slideOutVertically() + fadeOut()
                ) {
                    OctopusNotificationIssue(
                        description = state.snackbarError?.message ?: "",
                        modifier = Modifier.padding(OctopusTheme.spacings.medium),
                        action = SnackbarAction(
                            text = stringResource(DesignStrings.snackbarAction),
                            onActionClick = { viewModel.sendEvent(ZalvaNorActivityEvent.OnDismissSnackbar) }
                        ),
                        iconType = Icon.ALERT
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent after super.onCreate on every creation, including after recreation, so each
        // activity instance signals readiness once.
        viewModel.sendEvent(ZalvaNorActivityEvent.OnViewReady)
    }

    companion object
}
