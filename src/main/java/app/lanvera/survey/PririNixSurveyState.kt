/*
 * Holds screen state; the defaults give no chips and a disabled send button.
 */
package app.lanvera.survey

import app.chip.Chip2

data class PririNixSurveyState(
    val chips: List<Chip2> = emptyList(),
    val isButtonEnabled: Boolean = false,
)
