/*
 * Renders a full-screen QR scanner in Compose by stacking layers in one Box, where later children
 * draw above earlier ones. The layers are a translucent backdrop, the camera preview, a dimming
 * overlay with a cut-out frame, a manual code field, a header with a timed error banner and
 * titles, a centred row of flashlight and mode buttons, and an optional pricing label and legal
 * message. All display data arrives in QrScannerState and every user action leaves through a
 * callback. The only local state is the typed manual code. The camera and manual layers are always
 * composed and fade in or out according to inputMode.
 */
package app.qrscanner2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import io.fotoapparat.view.CameraView
import kotlinx.coroutines.delay
import com.aldenor.octopus.common.OctopusStyle as Appearance
import brilatia.OctopusIconButton
import app.icons.Icon as IconType
import illustration.Illustration
import com.aldenor.octopus.compose.widget.media.OctopusImage
import qrscanner.legal.QrScannerLegalMessage
import com.aldenor.app.R
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType
import app.compose.input.OctopusInputField
import widget.OctopusTopBar

/**
 * Stateless screen: it only reads qrScannerState and forwards events, so changes to what is shown
 * must come through a new state from the caller.
 */
@Composable
internal fun QrScannerScreen(
    qrScannerState: QrScannerState,
    onHelpClick: () -> Unit,
    onBackClick: () -> Unit,
    onManualEntry: (code: String) -> Unit,
    onFlashlightClick: (isFlashLightOn: Boolean) -> Unit,
    onCameraViewReady: (cameraView: CameraView) -> Unit,
    onQrScannerModeUpdate: (inputMode: InputMode) -> Unit,
    onErrorDisplayed: () -> Unit
) {
    val errorMsgDisplayMs: Long = 3000
    // The effect is keyed on whether a non-empty error exists, not on its text. Going from no
    // error to "A" starts a 3000 ms timer that then calls onErrorDisplayed. Replacing "A" with "B"
    // keeps the key true, so the running timer is neither restarted nor extended.
    LaunchedEffect(qrScannerState.errorMessage?.isNotEmpty()) {
        if (qrScannerState.errorMessage?.isNotEmpty() == true) {
            delay(errorMsgDisplayMs)
            onErrorDisplayed()
        }
    }
    Box(Modifier.fillMaxSize()) {
        // Backdrop drawn at 0.6 alpha beneath the camera view.
        Box(
            Modifier
                .fillMaxSize()
                .alpha(0.6f)
                .background(OctopusTheme.colors.background.primary)
        )
        // The factory builds the CameraView once. The update block hands that same view to
        // onCameraViewReady after creation and may run again on recomposition, so the receiver can
        // get the view more than once.
        AndroidView(
            factory = { context -> CameraView(context) },
            modifier = Modifier.fillMaxSize(),
            update = onCameraViewReady
        )
        // Both entry layers stay in composition whatever the mode. Each one fades with its own
        // animated alpha, so the manual text survives switching back and forth.
        QrCodeCameraEntry(cameraOpen = qrScannerState.inputMode == InputMode.CAMERA)
        ManualCodeEntry(
            visible = qrScannerState.inputMode == InputMode.MANUAL,
            onCodeEntered = { code -> onManualEntry(code) }
        )
        // Header, error banner and titles stack from the top over the camera layers.
        Column {
            OctopusTopBar(
                title = stringResource(R.string.qr_scanner_header_title),
                showDivider = false,
                appearance = Appearance.LIGHT,
                onBackClick = onBackClick,
                onHelpClick = onHelpClick
            )
            // The banner expands in only while the message is non-empty. orEmpty covers the null
            // case during the exit animation.
            AnimatedVisibility(
                visible = qrScannerState.errorMessage?.isNotEmpty() == true,
                label = "QrScannerErrorVisibilityAnimation"
            ) {
                QrScannerError(qrScannerState.errorMessage.orEmpty())
            }
            OctopusText(
                text = qrScannerState.title,
                modifier = Modifier.fillMaxWidth(),
                style = TextType.TITLE_3,
                textAlign = TextAlignment.CENTER,
                badgeStyle = Appearance.LIGHT
            )
            OctopusText(
                text = qrScannerState.subTitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = OctopusTheme.spacing.small),
                style = TextType.BODY_2,
                textAlign = TextAlignment.CENTER,
                badgeStyle = Appearance.LIGHT
            )
        }
        // With align(Center), the bottom padding adds to the laid-out height. This lifts the
        // buttons above the exact centre by half of buttonsBottomPadding.
        QrScannerButtons(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = QrScannerDimens.buttonsBottomPadding)
                .align(Alignment.Center),
            isFlashlightOn = qrScannerState.isFlashLightOn,
            inputMode = qrScannerState.inputMode,
            onFlashlightClick = onFlashlightClick,
            onModeClick = onQrScannerModeUpdate
        )
        Column(Modifier.align(Alignment.BottomCenter)) {
            // The pricing label is only composed when the label is neither null nor empty.
            if (qrScannerState.pricingLabel?.isNotEmpty() == true) {
                OctopusText(
                    text = qrScannerState.pricingLabel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = OctopusTheme.spacing.large),
                    textAlign = TextAlignment.CENTER,
                    badgeStyle = Appearance.LIGHT
                )
            }
            if (qrScannerState.isLegalMessageEnabled) QrScannerLegalMessage()
        }
    }
}

/**
 * Full-width error banner with an opaque background so the message stays readable over the camera
 * preview.
 */
@Composable
internal fun QrScannerError(errorMessage: String) {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(bottom = OctopusTheme.spacing.small)
    ) {
        OctopusText(
            text = errorMessage,
            modifier = Modifier
                .fillMaxWidth()
                .background(OctopusTheme.colors.background.primary)
                .padding(vertical = OctopusTheme.spacing.medium),
            style = TextType.BODY_1,
            textAlign = TextAlignment.CENTER,
            badgeStyle = Appearance.LIGHT
        )
    }
}


/**
 * Flashlight and mode buttons. Both take their look entirely from the passed flags and keep no
 * state of their own.
 */
@Composable
private fun QrScannerButtons(
    modifier: Modifier,
    isFlashlightOn: Boolean = false,
    inputMode: InputMode,
    onFlashlightClick: (isFlashLightOn: Boolean) -> Unit,
    onModeClick: (inputMode: InputMode) -> Unit
) {
    Box(modifier) {
        Column(Modifier.align(Alignment.Center)) {
            // In camera mode a small spacer expands in after a 250 ms delay, pushing the button
            // row down by spacing.small. It shrinks away, again after 250 ms, when the mode leaves
            // CAMERA.
            AnimatedVisibility(
                visible = inputMode == InputMode.CAMERA,
                enter = expandVertically(tween(delayMillis = 250, easing = LinearEasing)),
                exit = shrinkVertically(tween(delayMillis = 250, easing = LinearEasing))
            ) {
                Spacer(Modifier.height(OctopusTheme.spacing.small))
            }
            Row {
                // A filled brand background marks the flashlight as on, and the surface colour
                // marks it as off.
                val background = if (isFlashlightOn) {
                    OctopusTheme.colors.brand.primary
                } else {
                    OctopusTheme.colors.surface.primary
                }
                val flashLightIcon = if (isFlashlightOn) IconType.FLASHLIGHT_ON else IconType.FLASHLIGHT_OFF
                // The button reports the inverted flag. The icon and colour only change once the
                // caller feeds back a new isFlashlightOn.
                OctopusIconButton.iconButton(
                    iconType = flashLightIcon,
                    modifier = Modifier.background(background, OctopusTheme.shapes.iconButton),
                    onClick = {
                        onFlashlightClick(!isFlashlightOn)
                    }
                )
                // The icon shows the mode the user can switch to: a keyboard while the camera is
                // active, a QR code otherwise.
                val modeIcon = if (inputMode == InputMode.CAMERA) IconType.KEYBOARD else IconType.QR_CODE
                // The current mode is passed, not the target one, so the caller decides which mode
                // comes next.
                OctopusIconButton.iconButton(
                    iconType = modeIcon,
                    modifier = Modifier.padding(start = OctopusTheme.spacing.extraSmall),
                    onClick = {
                        onModeClick(inputMode)
                    }
                )
            }
        }
    }
}

/**
 * Dims the screen around a square scanning window and draws the frame illustration on top. Both
 * fade with cameraOpen.
 */
@Composable
internal fun QrCodeCameraEntry(
    backgroundColor: Color = OctopusTheme.colors.background.primary,
    cameraOpen: Boolean
) {
    // Animates from 0 to 1 when the camera opens and back to 0 when it closes. It scales both the
    // overlay and the frame image.
    val animation by animateFloatAsState(
        targetValue = if (cameraOpen) 1f else 0f,
        animationSpec = tween(easing = FastOutLinearInEasing), label = "QrCodeCameraEntryAnimation"
    )
    val density = LocalDensity.current
    // Density converts the dp dimensions into the pixel units the drawBehind path needs.
    val frameRadius = with(density) { QrScannerDimens.frameRadius.toPx() }
    val frameVerticalOffset = with(LocalDensity.current) { QrScannerDimens.frameVerticalOffset.toPx() }
    // Dims everything around the scanner frame
    Box(
        Modifier
            .fillMaxSize()
            .drawBehind {
                // An 80 dp radius is applied only to the top-left and bottom-right corners. The
                // other two corners of the window stay square.
                val cornerRadius = CornerRadius(80.dp.toPx(), 80.dp.toPx())
                val screen = Path()
                // A path covering the whole Box, from which the window is cut.
                screen.addRect(Rect(Offset(0f, 0f), size))
                val frame = Path()
                // Rect(center, radius) yields a square of side 2 × frameRadius. It is centred
                // horizontally and raised frameVerticalOffset pixels above the vertical middle.
                frame.addRoundRect(
                    RoundRect(
                        rect = Rect(
                            center = Offset(size.width / 2, size.height / 2 - frameVerticalOffset),
                            radius = frameRadius
                        ),
                        topLeft = cornerRadius,
                        bottomRight = cornerRadius
                    )
                )
                val overlay = Path()
                // Difference subtracts the window from the full screen, leaving a ring-shaped
                // overlay with a transparent hole.
                overlay.op(screen, frame, PathOperation.Difference)
                // Overlay alpha peaks at 0.6. For example, at animation 0.5 it is 0.3.
                drawPath(overlay, backgroundColor, alpha = animation * 0.6f)
            }
    ) {
        // The illustration is shifted up by the same frameVerticalOffset so it lines up with the
        // hole in the overlay.
        OctopusImage(
            Modifier
                .offset(y = -QrScannerDimens.frameVerticalOffset)
                .align(Alignment.Center)
                .alpha(animation),
            Illustration.QR_CODE_FRAME
        )
    }
}

/**
 * Dims the preview and shows a centred text field for typing a code. Its visibility is driven by
 * an animated alpha rather than by removal from composition.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ManualCodeEntry(
    visible: Boolean,
    contentColor: Color = OctopusTheme.colors.background.primary,
    onCodeEntered: (code: String) -> Unit,
) {
    // The controller may be null where no software keyboard is available, hence the safe calls
    // below.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The typed text persists across mode switches while this composable remains composed.
    var manualCodeText by remember { mutableStateOf("") }

    val animation by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(easing = FastOutLinearInEasing), label = "ManualCodeEntryAnimation"
    )

    // hide keyboard when not showing
    if (animation == 0f) keyboardController?.hide()

    // A full-size container holds the dimming layer and the centred field.
    Box(
        Modifier
            .fillMaxSize()
    ) {
        // Dims the camera preview while manual entry is shown
        Box(
            Modifier
                .fillMaxSize()
                .alpha(animation * 0.6f)
                .background(contentColor)
        )
        // The field is not cleared after submit, so the last entered code remains. On submit the
        // keyboard is hidden before the code is forwarded to the caller.
        OctopusInputField(
            text = manualCodeText,
            hint = "",
            modifier = Modifier
                .padding(bottom = QrScannerDimens.manualEntryBottomPadding)
                .align(Alignment.Center)
                .alpha(animation),
            onSubmit = { content ->
                keyboardController?.hide()
                onCodeEntered(content)
            },
            onValueChange = { value -> manualCodeText = value }
        )
    }
}
