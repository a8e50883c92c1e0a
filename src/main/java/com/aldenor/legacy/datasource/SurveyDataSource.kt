package com.aldenor.legacy.datasource

import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import com.aldenor.app.R
import com.aldenor.legacy.model.AfterRideSurveyItem

/**
 * The after-ride survey's questions' answers and what the device keeps of the surveys: the last question
 * shown (none yet: -1, so the first survey asks the first question) and the scooter ride count of the
 * survey prompt. Question and answer ids start at 1.
 */
class SurveyDataSource(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val resourceProvider: ResourceProvider,
) {

    fun getLastQuestionIndex(): Int = sharedPreferencesManager.getInt(LAST_QUESTION_INDEX, -1)

    fun saveLastQuestionIndex(index: Int) = sharedPreferencesManager.putInt(LAST_QUESTION_INDEX, index)

    fun getSurveyCount(): Int = sharedPreferencesManager.getInt(SURVEY_COUNT)

    fun setSurveyCount(count: Int) = sharedPreferencesManager.putInt(SURVEY_COUNT, count)

    /** The answers of each question, in the order the survey asks them. */
    fun getQuestionAnswers(): List<List<AfterRideSurveyItem>> =
        ANSWERS.mapIndexed { question, answers ->
            answers.mapIndexed { answer, text ->
                AfterRideSurveyItem(question + 1, answer + 1, resourceProvider.getString(text))
            }
        }

    private companion object {
        const val LAST_QUESTION_INDEX = "after_ride_survey.last_question_index"
        const val SURVEY_COUNT = "after_ride_survey.survey_count"
        val ANSWERS = listOf(
            listOf(R.string.survey_answer_vehicle_good, R.string.survey_answer_vehicle_ok, R.string.survey_answer_vehicle_bad),
            listOf(R.string.survey_answer_parking_safe, R.string.survey_answer_parking_neutral, R.string.survey_answer_parking_unsafe),
            listOf(R.string.survey_answer_ready_yes, R.string.survey_answer_ready_partly, R.string.survey_answer_ready_no),
        )
    }
}
