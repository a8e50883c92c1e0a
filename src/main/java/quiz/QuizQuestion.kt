/*
 * Holds one quiz question's string resources, its correct answer and a mutable answered-correctly
 * flag.
 */
package quiz

import androidx.annotation.StringRes

data class QuizQuestion constructor(
    @get:StringRes val questionRes: Int,
    @get:StringRes val answerExplanationRes: Int,
    val id: Int,
    val correctAnswer: Int,
    var answeredCorrectly: Boolean = false,
)
