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

    /** Half the frame: the scanner frame is a square of side 2 × frameRadius. */
    val frameRadius = halfFrameSize
    /** The frame sits this far above the screen centre, so the buttons centred below it clear it. */
    val frameVerticalOffset = halfFrameSize
    val buttonsBottomPadding = 0.dp
    /** The code field sits above the buttons. */
    val manualEntryBottomPadding = buttonHeight
}
