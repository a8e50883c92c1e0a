/*
 * Draws the Google sign-up button as a 48 dp shaped box with a soft shadow, filled with the light
 * or dark welcome color, that forwards taps to onClicked. Inside, a row padded by medium spacing
 * on both sides shows either a loader or the Google logo with optional label text, chosen by
 * isLoading and showText.
 */
package welcome.ui.google

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.welcome.ui.WelcomeColors as ButtonColors
import button.ButtonText
import app.ui.illustration.Illustration
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme
import app.ui.theme.octopusRippleClickable
import welcome2.WelcomeIcons
import octopus.compose.widget.OctopusLoader

/**
 * isDarkTheme defaults to the system setting, picks both the fill and the ripple color, and is
 * passed on to ButtonText; isLoading both swaps the content for a loader and disables clicks.
 */
@Composable
fun GoogleSignUpButton(
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    isLoading: Boolean = false,
    showText: Boolean = true,
) {
    val buttonBorderStroke =
        if (isDarkTheme) ButtonColors.darkColor else ButtonColors.lightColor

    val buttonShape = OctopusTheme.shapes.primaryButton
    // Remembered so the same interaction source survives recomposition and ripple state is kept
    // across redraws.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .height(48.dp)
            .shadow(
                elevation = 8.dp,
                shape = buttonShape,
                clip = false,
                ambientColor = Color(0x1F0E1A50),
                spotColor = Color(0x1F0E1A50),
            )
            .background(color = buttonBorderStroke, shape = buttonShape)
            .octopusRippleClickable(
                color = buttonBorderStroke,
                shape = buttonShape,
                enabled = !isLoading,
                interactionSource = interactionSource,
                onClick = onClicked,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Matching medium spacers on both ends keep the content centered with even side
                // padding, whichever branch renders.
                Spacer(modifier = Modifier.width(OctopusTheme.spacings.medium))

                if (isLoading) {
                    OctopusLoader(
                        modifier = Modifier.padding(
                            top = OctopusTheme.spacings.small,
                            bottom = OctopusTheme.spacings.small,
                        ),
                    )
                } else {
                    Illustration(
                        Modifier.size(24.dp),
                        WelcomeIcons.googleLogo,
                    )

                    // With showText false only the 24 dp logo remains, so the button narrows to
                    // icon plus side padding unless the caller's modifier sets a width.
                    if (showText) {
                        Spacer(modifier = Modifier.width(OctopusTheme.spacings.small))
                        ButtonText(
                            stringResource(ResourceIds.signUpWithGoogle),
                            Modifier.wrapContentWidth(),
                            isDarkTheme,
                        )
                    }
                }

                Spacer(modifier = Modifier.width(OctopusTheme.spacings.medium))
            }
        }
    }
}
