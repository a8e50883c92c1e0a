/*
 * Reports safety-quiz interactions as analytics events under the screen name "Usage", each method
 * passing a fixed event name to the inherited track call. Per-question events attach the raw index
 * as "question_number"; dismissal instead attaches a "source" label built from the index, and the
 * quiz-viewed event has no extra.
 */
package app.obnevel

import app.camera4.AnalyticsScreen

class ObneVelAnalytics : AnalyticsScreen() {
    private val usageCategory = "Usage"

    override val screenName: String get() = usageCategory

    fun trackDismissed(questionIndex: Int) {
        // Index 0 counts as the introduction rather than a question; any other index is appended
        // unchanged, so 2 gives "question_2".
        val sourceStringValue =
            if (questionIndex == 0) "introduction" else "question_$questionIndex"

        track(
            name = "Safety Quiz Dismissed",
        ) { putExtra("source", sourceStringValue) }
    }

    fun trackFinishClicked(questionIndex: Int) {
        track(
            name = "Safety Quiz Finish Clicked",
        ) { putExtra("question_number", questionIndex) }
    }

    fun trackAnsweredCorrectly(questionIndex: Int) {
        track(
            name = "Safety Quiz Question Answered Correctly",
        ) { putExtra("question_number", questionIndex) }
    }

    fun trackAnsweredIncorrectly(questionIndex: Int) {
        track(
            name = "Safety Quiz Question Answered Incorrectly",
        ) { putExtra("question_number", questionIndex) }
    }

    fun trackQuestionViewed(questionIndex: Int) {
        track(
            name = "Safety Quiz Question Viewed",
        ) { putExtra("question_number", questionIndex) }
    }

    fun trackQuizViewed() {
        track(name = "Safety Quiz Viewed")
    }

    companion object
}
