/*
 * Defines the closed set of user intents the fragment sends to the view model.
 */
package app.lanvera.survey

sealed interface SurveyAction {
    object NavigateBack : SurveyAction
    object SendSurvey : SurveyAction
    data class ChipPressed(val id: Int) : SurveyAction
}
