package design

import com.aldenor.app.R

/**
 * Colours of the reaction game's screens.
 */
object Colors {
    val countdownCircle = R.color.countdown_circle
}
