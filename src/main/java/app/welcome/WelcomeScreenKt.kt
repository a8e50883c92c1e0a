/*
 * Composes the welcome screen by subscribing to the actions' state stream, drawing the header,
 * sign-up options and legal card from that state, and forwarding taps to WelcomeActions. Google
 * sign-in goes through an activity-result launcher built from the actions' contract. Its result
 * returns to handleResult together with the caller's navigation callbacks. Two local flags, kept
 * in remember, decide which bottom sheet is shown. By default the actions come from Koin, and
 * callers can pass any other WelcomeActions.
 */
package app.welcome

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.compose.rxjava.subscribeAsState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.BaseActivity
import ui.bottomsheet.BottomSheetDialog
import app.ui.carousel.InfoCardsCarousel
import app.ui.theme.OctopusTheme
import app.welcome.ui.TermsAndConditionsView
import legal.ui.LegalDetailsCard
import app.welcome.ui.SignupOptionsView
import app.welcome.ui.WelcomeHeaderView
import org.koin.androidx.compose.koinViewModel

@Composable
fun WelcomeScreen(
    actions: WelcomeActions = koinViewModel<WelcomeScreenViewModelImpl>(),
    onSignUpCompleted: () -> Unit = {},
    onEmailAlreadyExists: () -> Unit = {},
    onConfirmed: () -> Unit = {}
) {
    // Keyed on Unit, so onLoaded runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        actions.onLoaded()
    }

    // The current state seeds the subscription, so the first frame has a value before the stream
    // emits.
    val state by actions.stateStream.subscribeAsState(actions.state)
    // The launcher is remembered across recompositions, and its callback receives the SignInResult
    // produced by the contract.
    val signInLauncher = rememberLauncherForActivityResult(actions.getPermissionRequest()) { result ->
        actions.handleResult(result, onSignUpCompleted, onEmailAlreadyExists)
    }
    var isTermsSheetVisible by remember { mutableStateOf(false) }
    var isPrivacySheetVisible by remember { mutableStateOf(false) }

    // Errors are only reported when the screen is hosted by a BaseActivity
    state.errorMessageRes?.let { errorMessageRes ->
        (LocalContext.current as? BaseActivity)?.let { baseActivity ->
            actions.showError(errorMessageRes, baseActivity)
        }
    }

    val header = state.welcomeHeader

    OctopusTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(16.dp))
            // When isHeaderVisible changes, the header fades in or out while expanding from, or
            // shrinking toward, the top edge.
            AnimatedVisibility(
                visible = state.isHeaderVisible,
                enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)
            ) {
                WelcomeHeaderView(
                    modifier = Modifier
                        .padding(horizontal = OctopusTheme.spacing.medium)
                        .padding(bottom = OctopusTheme.spacing.large),
                    header = header
                )
            }
            // Buttons are disabled while loading, and the email sign-up option is shown only when
            // emailSignupEnabled is set. A sign-up tap notifies the actions before the caller's
            // onConfirmed. A Google tap calls onGoogleSignInClicked before launching the sign-in
            // flow.
            SignupOptionsView(
                showSignUp = state.emailSignupEnabled,
                isEnabled = !state.loading,
                onSignUpClick = {
                    actions.onContinueClicked()
                    onConfirmed()
                },
                onContinueClick = { actions.onAgreeClicked() },
                onGoogleClick = {
                    actions.onGoogleSignInClicked()
                    signInLauncher.launch(Unit)
                }
            )
            Spacer(modifier = Modifier.height(OctopusTheme.spacing.medium))
            // The terms link sets the flag that opens the TermsAndConditionsView sheet and then
            // calls onLegalClicked. The privacy link goes straight to the actions.
            LegalDetailsCard(
                onTermsClicked = {
                    isPrivacySheetVisible = true
                    actions.onLegalClicked()
                },
                onPrivacyClicked = actions::onPrivacyClicked
            )
            // Dismissing clears the flag, which drops the dialog from composition on the next
            // recomposition.
            if (isTermsSheetVisible) {
                BottomSheetDialog(onDismissRequested = { isTermsSheetVisible = false }) {
                    InfoCardsCarousel(state.costsInfo)
                }
            }
            // This sheet hosts TermsAndConditionsView, whose terms link is forwarded to
            // onTermsClicked.
            if (isPrivacySheetVisible) {
                BottomSheetDialog(onDismissRequested = { isPrivacySheetVisible = false }) {
                    TermsAndConditionsView(
                        modifier = Modifier.padding(OctopusTheme.spacing.medium),
                        onTermsClicked = actions::onTermsClicked
                    )
                }
            }
        }
    }
}
