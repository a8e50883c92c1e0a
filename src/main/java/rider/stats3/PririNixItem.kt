package rider.stats3

import androidx.compose.ui.graphics.Color
import app.rider.features.PririNixPalette

/**
 * One rider stats card: its colour, the header with the value, the text below, the name it is
 * tracked under, its image and its background gradient.
 */
class PririNixItem(
    val cardColor: PririNixPalette,
    val headerText: String,
    val headerValue: String,
    val headerDescription: String,
    val itemDescription: String,
    val trackingName: String,
    val imageRes: Int,
    val colorGradient: Array<Pair<Float, Color>>,
)
