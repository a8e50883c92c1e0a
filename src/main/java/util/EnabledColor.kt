package util

import androidx.compose.ui.graphics.Color

/**
 * A component colour for its enabled state: as it is when enabled, at 38% of its alpha when disabled.
 */
fun enabledColor(color: Color, enabled: Boolean): Color =
    if (enabled) color else color.copy(alpha = color.alpha * 0.38f)
