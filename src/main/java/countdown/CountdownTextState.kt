/*
 * Settings for CountdownText: duration in milliseconds (3000 by default), text and badge styles,
 * seconds-only display, and visibility.
 */
package countdown

import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextType as TextStyle

data class CountdownTextState(
    val durationMills: Int = 3 * 1000,
    val textType: TextStyle = TextStyle.TITLE_1,
    val isSecondsCountdown: Boolean = true,
    val style: BadgeStyle = BadgeStyle.LIGHT,
    val isVisible: Boolean = true,
)
