package app.qrscanner2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable lambdas used by [QrScannerScreen].
 */
public object QrScannerScreenComposables {

    /**
     * Spacer sized by [QrScannerDimens.maxSize], shown inside an animated visibility block.
     */
    public val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Spacer(modifier = Modifier.size(QrScannerDimens.maxSize))
    }

    /**
     * [QrScannerScreen] in the "Add the vehicle" state with no-op callbacks.
     */
    public val addVehicleSheetContent: @Composable () -> Unit = {
        QrScannerScreen(
            qrScannerState = QrScannerState(
                title = "Add the vehicle",
                subTitle = "You can scan up to 5 vehicles in total",
                isLegalMessageEnabled = true,
            ),
            onHelpClick = {},
            onBackClick = {},
            onManualEntry = {},
            onFlashlightClick = {},
            onCameraViewReady = {},
            onQrScannerModeUpdate = {},
            onErrorDisplayed = {},
        )
    }
}
