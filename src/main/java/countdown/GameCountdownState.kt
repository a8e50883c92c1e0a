/*
 * Countdown screen state: text state and circle color, both defaulted.
 */
package countdown

import design.Colors

data class GameCountdownState(
    val countdownTextState: CountdownTextState = CountdownTextState(),
    val circleColor: Int = Colors.countdownCircle
)
