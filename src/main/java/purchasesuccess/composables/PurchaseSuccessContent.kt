/*
 * Shows the purchase success screen in two timed stages. PurchaseSuccessContent keeps the stage
 * and the buttons' visibility as remembered state, and a one-time effect advances each after a
 * delay. The stage drives a transition that moves the illustration's offset from the full box
 * height to zero. ContentColumn reads the stage to hide the success animation and to change the
 * title's top padding. ButtonsGroup fades the wallet and ride buttons in once visibility turns
 * true.
 */
package purchasesuccess.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import app.ui.loader.OctopusButtonSecondary
import app.ui.loader.PrimaryButton
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import app.compose.text.OctopusText as Text
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import purchase.success.PurchaseSuccessState
import purchase.success.PurchaseSuccessUiState
import com.aldenor.app.R

/**
 * The group is always laid out below ContentColumn, and its click handlers come straight from
 * uiState.
 */
@Composable
fun ColumnScope.ButtonsGroup(
    isVisible: Boolean,
    uiState: PurchaseSuccessUiState
) {
    // Only fades are given here, replacing the column-scope default, so the group's height is not
    // animated.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Column(
            modifier = Modifier.padding(OctopusTheme.spacings.spacing8),
            verticalArrangement = Arrangement.Top
        ) {

            OctopusButtonSecondary(
                onClick = uiState.onGoToWalletClick,
                text = stringResource(R.string.go_to_wallet)
            )

            PrimaryButton(
                text = stringResource(R.string.start_ride_button),
                modifier = Modifier.padding(top = OctopusTheme.spacings.spacing8),
                onClick = uiState.onStartRideClick
            )

        }
    }
}

/**
 * weight(1f) makes this column take all the height the buttons leave free, which keeps the buttons
 * at the bottom. maxHeight here is the animated illustration offset, not a layout limit.
 */
@Composable
fun ColumnScope.ContentColumn(
    currentState: SuccessStage, uiState: PurchaseSuccessUiState,
    maxHeight: Dp
) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SuccessAnimation(currentState)
        // In Recap the padding is spacing16, and in WithButtons it is spacing40. animateDpAsState
        // moves between the two values with its default spring.
        val finalTopPadding by animateDpAsState(
            if (currentState == SuccessStage.Recap) OctopusTheme.spacings.spacing16 else OctopusTheme.spacings.spacing40,
            label = "Thank you label padding animation"
        )
        Text(
            text = stringResource(R.string.thank_you_label),
            modifier = Modifier.padding(horizontal = OctopusTheme.spacings.spacing8)
                .padding(top = finalTopPadding),
            style = TextStyle.TITLE_2,
        )
        Text(
            text = stringResource(R.string.success_sub_label),
            modifier = Modifier.padding(horizontal = OctopusTheme.spacings.spacing8)
                .padding(top = OctopusTheme.spacings.spacing12),
            style = TextStyle.TITLE_3,
            textAlign = TextAlignment.CENTER
        )
        Text(
            text = uiState.priceLabel,
            modifier = Modifier.padding(horizontal = OctopusTheme.spacings.spacing8)
                .padding(top = 44.dp),
            style = TextStyle.TITLE_4_INFORMATIVE,
            textAlign = TextAlignment.CENTER
        )
        // offset moves only the drawing, not the space the image takes. During Recap the offset
        // equals the box height, so the image is drawn one full box height below its slot, then
        // slides up as the offset falls to 0.dp.
        Image(
            painter = painterResource(R.drawable.purchase_success_illustration),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
                .height(184.dp)
                .offset(y = maxHeight)
                .padding(horizontal = OctopusTheme.spacings.spacing8)
                .padding(top = OctopusTheme.spacings.spacing32),
        )
    }
}

@Composable
internal fun PurchaseSuccessContent(state: PurchaseSuccessState) {
    // Nothing is shown while uiState is null. The state and the timed effect below only begin on
    // the first composition where uiState is present.
    val uiState = state.uiState?: return

    var currentState by remember { mutableStateOf(SuccessStage.Recap) }
    var isGroupVisible by remember { mutableStateOf(false) }
    // The transition follows currentState, and its only animated value is animPadding below.
    val transition = updateTransition(currentState, label = "box state")

    // Show the recap first, then switch stage and reveal the buttons shortly after.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once for as long as this composable stays in
        // composition. Leaving cancels any pending delay. The buttons appear about 900 ms in, just
        // as the 200 ms offset tween ends.
        delay(700)
        currentState = SuccessStage.WithButtons
        delay(200)
        isGroupVisible = true
    }

    BoxWithConstraints(
        modifier = Modifier.background(OctopusTheme.colors.background.primary)
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // Example: if the box is 800.dp tall, the offset is 800.dp in Recap and falls to 0.dp over
        // 200 ms.
        val animPadding by transition.animateDp(transitionSpec = {
            tween(200)
        }, label = "success animation offset") {
            if (it == SuccessStage.Recap) maxHeight else 0.dp
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            ContentColumn(currentState, uiState, animPadding)
            ButtonsGroup(isVisible = isGroupVisible, uiState)
        }
    }

}

/**
 * Uses the column-scope defaults, fade plus vertical expand and shrink. Hiding it in WithButtons
 * therefore shrinks its height, which moves the texts below it upward.
 */
@Composable
fun ColumnScope.SuccessAnimation(
    currentState: SuccessStage
) {
    AnimatedVisibility(
        visible = currentState == SuccessStage.Recap,
        content = PurchaseSuccessComposables.animationLambda
    )
}
