/*
 * Shows a fixed list of three questions in a bottom sheet, stepping through them with a single
 * index, `current`. onViewCreated finds the views once and defines two local functions that swap
 * which controls are visible: showQuestion shows the answer buttons, while answer shows the
 * explanation and the next button. Each answer is stored on its QuizQuestion entry, and those
 * flags are read together only when the last question is passed.
 */
package com.aldenor.app.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.ui.base.BaseBottomSheetFragment
import quiz.QuizQuestion

/**
 * The safety quiz: one true/false question at a time; an answer shows its explanation and "next".
 * After the last question [onQuizFinished] gets whether every answer was right, and the sheet closes.
 */
class ObneVelFragment(private val onQuizFinished: (Boolean) -> Unit = {}) : BaseBottomSheetFragment() {

    // The fourth argument is the correct answer, which answer() compares with the button's value;
    // the third argument is not read in this file.
    private val questions = listOf(
        QuizQuestion(R.string.obne_vel_question_helmet, R.string.obne_vel_explanation_helmet, 0, ANSWER_TRUE),
        QuizQuestion(R.string.obne_vel_question_sidewalk, R.string.obne_vel_explanation_sidewalk, 1, ANSWER_FALSE),
        QuizQuestion(R.string.obne_vel_question_two_riders, R.string.obne_vel_explanation_two_riders, 2, ANSWER_FALSE),
    )
    // Runs from 0 to questions.lastIndex; only the next button moves it, and never past the last
    // question.
    private var current = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_obne_vel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val question = view.findViewById<TextView>(R.id.obneVelQuestion)
        val explanation = view.findViewById<TextView>(R.id.obneVelExplanation)
        // The click listeners below depend on this order: index 0 is the true button and index 1
        // is the false button.
        val answers = listOf(view.findViewById<Button>(R.id.obneVelTrueButton), view.findViewById(R.id.obneVelFalseButton))
        val next = view.findViewById<Button>(R.id.obneVelNextButton)

        fun showQuestion() {
            question.setText(questions[current].questionRes)
            explanation.visibility = View.GONE
            next.visibility = View.GONE
            answers.forEach { it.visibility = View.VISIBLE }
        }

        fun answer(value: Int) {
            val asked = questions[current]
            // Example: the sidewalk question expects ANSWER_FALSE (0), so tapping the true button
            // passes 1 and stores false. A question can be answered only once, because its buttons
            // are hidden right after.
            asked.answeredCorrectly = asked.correctAnswer == value
            explanation.setText(asked.answerExplanationRes)
            explanation.visibility = View.VISIBLE
            answers.forEach { it.visibility = View.GONE }
            next.visibility = View.VISIBLE
        }

        answers[0].setOnClickListener { answer(ANSWER_TRUE) }
        answers[1].setOnClickListener { answer(ANSWER_FALSE) }
        next.setOnClickListener {
            // With three questions lastIndex is 2, so pressing next at index 2 takes the else
            // branch and ends the quiz.
            if (current < questions.lastIndex) {
                current++
                showQuestion()
            } else {
                // The result is true only if every flag is true; next appears only after an
                // answer, so every flag has been written by then.
                onQuizFinished(questions.all { it.answeredCorrectly })
                dismiss()
            }
        }
        showQuestion()
    }

    private companion object {
        /**
         * These are the values the two buttons pass to answer(), and each question's correct
         * answer is compared with them.
         */
        const val ANSWER_TRUE = 1
        const val ANSWER_FALSE = 0
    }
}
