package performance

import android.view.Display
import kotlin.math.roundToInt

/**
 * What the loading time is measured on: the refresh rate of the display the app draws to.
 */
class DisplayInfo(private val display: Display) {
    val refreshRate: Int
        get() = display.refreshRate.roundToInt()
}
