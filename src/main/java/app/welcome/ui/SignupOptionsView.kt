/*
 * Lays out the welcome screen's sign-up choices in one full-width column with children centered
 * horizontally: a Google button, an optional sign-up button, then a tertiary skip button. The
 * caller owns all state: isEnabled and showSignUp are plain inputs, and each click goes straight
 * to its matching callback without any handling here.
 */
package app.welcome.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds
import app.ui.loader.OctopusButtonTertiary2 as OctopusButtonTertiary
import app.ui.theme.OctopusTheme
import app.welcome.ui.icons.SignupIcons
import signup3.SignupButton
import welcome.ui.google.GoogleSignUpButton

/**
 * With the defaults, isEnabled is false, so the Google button shows its loading state (isLoading =
 * !isEnabled), and the sign-up button stays hidden until showSignUp is true.
 */
@Composable
fun SignupOptionsView(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    showSignUp: Boolean = false,
    onSignUpClick: () -> Unit = {},
    onContinueClick: () -> Unit = {},
    onGoogleClick: () -> Unit = {},
) {
    // Width comes from the caller's modifier plus fillMaxWidth, so the wrapContentWidth skip
    // button ends up centered.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(OctopusTheme.spacings.md))

        // Continue with Google
        GoogleSignUpButton(
            onClicked = onGoogleClick,
            modifier = Modifier
                .height(48.dp)
                .padding(horizontal = OctopusTheme.spacings.lg)
                .fillMaxWidth(),
            isLoading = !isEnabled,
            showText = true,
        )

        // This spacer stays even when showSignUp is false, so the skip button keeps an md gap
        // below the Google button.
        Spacer(Modifier.height(OctopusTheme.spacings.md))

        // Continue with SignUp
        if (showSignUp) {
            // Uses the same 48.dp height and lg side padding as the Google button so the two rows
            // line up.
            SignupButton(
                text = stringResource(ResourceIds.signUp),
                iconRes = SignupIcons.continueAsGuest,
                modifier = Modifier
                    .height(48.dp)
                    .padding(horizontal = OctopusTheme.spacings.lg)
                    .fillMaxWidth(),
                onClick = onSignUpClick,
            )
        }

        // Shown in every case and given no enabled state, so it does not follow isEnabled.
        OctopusButtonTertiary(
            onClick = onContinueClick,
            text = stringResource(ResourceIds.skipSignupTitle),
            modifier = Modifier.wrapContentWidth(),
        )
    }
}
