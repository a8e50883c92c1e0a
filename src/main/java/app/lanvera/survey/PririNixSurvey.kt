/*
 * Pairs a survey option's tracking key with its string resource id.
 */
package app.lanvera.survey

data class PririNixSurvey(val tracking: String, val stringId: Int)
