/*
 * Pairs a question and answer id with display text; toString returns only that text, and number
 * defaults to -1.
 */
package com.aldenor.legacy.model

data class AfterRideSurveyItem constructor(
        val questionId: Int,
        val answerId: Int,
        val text: String,
        var number: Int = -1
) {

    override fun toString(): String {
        return text
    }
}
