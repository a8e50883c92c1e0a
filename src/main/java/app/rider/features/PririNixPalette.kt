package app.rider.features

import androidx.compose.ui.graphics.Color

/**
 * The background colour of each rider stats card and row, one apart from the next.
 */
enum class PririNixPalette(val color: Color) {
    CAR(Color(0xFFDCE6FF)),
    WALK(Color(0xFFFFF1D6)),
    CO2(Color(0xFFD9F5E4)),
    AIR_POLLUTION(Color(0xFFE3F4FB)),
    TIME_RIDDEN(Color(0xFFEDE3FF)),
    DISTANCE_RIDDEN(Color(0xFFFFE3E8)),
    TOTAL_RIDES(Color(0xFFE8ECF2)),
}
