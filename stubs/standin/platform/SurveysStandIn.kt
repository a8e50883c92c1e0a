// Part of the platform stand-in server (PlatformServer): the after-ride survey, POST /v1/survey/dft/submit.
// It keeps each answer it is sent (the rental, the question and the answer, numbered from 0).
package standin.platform

import java.util.concurrent.CopyOnWriteArrayList

class SurveysStandIn {
    data class Answer(val rentalId: String, val question: Int, val answer: Int)

    val answers = CopyOnWriteArrayList<Answer>()

    /** Takes an answer, or null for any other request. */
    fun answer(method: String, path: String, body: String): Pair<Int, String>? {
        if (method != "POST" || path != PATH) return null
        val rentalId = RENTAL.find(body)?.groupValues?.get(1)
        val question = QUESTION.find(body)?.groupValues?.get(1)?.toInt()
        val answer = ANSWER.find(body)?.groupValues?.get(1)?.toInt()
        if (rentalId == null || question == null || answer == null) {
            return 422 to """{"errors":[{"status":"422","code":"InvalidAfterRideSurveySubmission","title":"invalid"}]}"""
        }
        answers += Answer(rentalId, question, answer)
        return 204 to ""
    }

    private companion object {
        const val PATH = "/v1/survey/dft/submit"
        val RENTAL = Regex("\"rentalId\"\\s*:\\s*\"([^\"]*)\"")
        val QUESTION = Regex("\"question\"\\s*:\\s*(-?\\d+)")
        val ANSWER = Regex("\"answer\"\\s*:\\s*(-?\\d+)")
    }
}
