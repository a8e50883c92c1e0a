package app.qrscanner2

import androidx.compose.ui.unit.dp

object QrScannerDimens {
    val frameSize = 160.dp
    val halfFrameSize = frameSize / 2f
    val panelHeight = 300.dp
    val buttonHeight = 100.dp
    /**
     * Twice the frame plus 40dp: 160 * 2 + 40 = 360dp.
     */
    val maxSize = frameSize * 2f + 40.dp
}
