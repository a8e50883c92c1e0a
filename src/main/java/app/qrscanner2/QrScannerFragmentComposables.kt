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
    public val legalMessage: @Composable () -> Unit = {
        QrScannerLegalMessage()
    }

    /**
     * Shows [legalMessage] inside [OctopusTheme].
     */
    public val themedLegalMessage: @Composable () -> Unit = {
        OctopusTheme {
            // Wraps the legal message in the theme so it renders with theme styling.
            legalMessage()
        }
    }
}
