/*
 * Immutable value pairing question and explanation Int references with the correct answer.
 */
package com.aldenor.app.model

data class QuizQuestion(val questionRes: Int, val answerExplanationRes: Int, val correctAnswer: Int)
