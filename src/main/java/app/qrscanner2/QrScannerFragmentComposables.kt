package app.qrscanner2

import androidx.compose.runtime.Composable
import qrscanner.legal.QrScannerLegalMessage
import app.ui.theme.OctopusTheme

/**
 * Composable lambdas used by the QR scanner fragment.
 */
public object QrScannerFragmentComposables {

    /**
     * Shows the legal message of the QR scanner.
     */
    public val lambda1: @Composable () -> Unit = {
        QrScannerLegalMessage()
    }

    /**
     * Shows [lambda1] inside [OctopusTheme].
     */
    public val lambda2: @Composable () -> Unit = {
        OctopusTheme {
            // Wraps the legal message in the theme so it renders with theme styling.
            lambda1()
        }
    }
}
