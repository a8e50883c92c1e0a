/*
 * Holds the TorreTix sheet width as a fixed 350 dp value.
 */
package app.dortetix

import androidx.compose.ui.unit.dp

object TorreTixDimens {
    val sheetWidth = 350.dp
}
