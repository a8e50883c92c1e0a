/*
 * Presents one rotating after-ride question with its answer list, lets the user pick an answer and
 * submits it for the rental. The question index is derived from the last index the data source
 * saved. It is computed at construction and saved again when the view is destroyed, so each new
 * survey moves on to the next question.
 */
package app.survey

import android.view.View
import com.aldenor.app.BR
import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.rx.applySchedulers
import app.ui.BaseViewModel
import com.aldenor.legacy.datasource.AfterRideSurveyServiceDataSource
import com.aldenor.app.datasource.SubmitRequest
import com.aldenor.legacy.datasource.SurveyDataSource
import com.aldenor.legacy.model.AfterRideSurveyItem
import com.aldenor.shell.model.RentalSummaryInfo
import timber.log.Timber

class AfterRideSurveyViewModel(
    private val surveyDataSource: SurveyDataSource,
    private val resourceProvider: ResourceProvider,
    private val afterRideSurveyServiceDataSource: AfterRideSurveyServiceDataSource,
    private val router: NavigationController
) : BaseViewModel() {

    /**
     * Both initializers run during construction, so question and answers come from the data source
     * as it stands then.
     */
    var question by createBindableProperty(loadQuestion(), BR.question)
    var answers by createBindableProperty(loadAnswersForQuestion(), BR.answers)
    var isSubmitButtonEnabled by createBindableProperty(false, BR.isSubmitButtonEnabled)
    var isSubmitButtonLoading by createBindableProperty(false, BR.isSubmitButtonLoading)

    lateinit var rentalSummaryInfo: RentalSummaryInfo
    private var selectedAnswer: AfterRideSurveyItem? = null

    /**
     * Wraps around the answer lists: with three lists and a saved index of 2, (2 + 1) % 3 gives 0.
     */
    fun getCurrentQuestionIndex(): Int =
        (surveyDataSource.getLastQuestionIndex() + 1) % surveyDataSource.getQuestionAnswers().size

    fun loadQuestion(): String = when (getCurrentQuestionIndex()) {
        0 -> resourceProvider.getString(ResourceIds.text_how_was_the_vehicle)
        1 -> resourceProvider.getString(ResourceIds.text_how_safe_did_you_find_the_area_around_your_parking)
        2 -> resourceProvider.getString(ResourceIds.text_was_your_vehicle_ready_to_use)
        else -> throw IllegalStateException("Question index must be between 0 and 2")
    }

    fun loadAnswersForQuestion(): List<AfterRideSurveyItem> {
        check(getCurrentQuestionIndex() <= 2) { "Question index must be between 0 and 2" }
        return surveyDataSource.getQuestionAnswers()[getCurrentQuestionIndex()]
    }

    fun onAnswerSelected(view: View) {
        selectedAnswer = view.tag as? AfterRideSurveyItem
        isSubmitButtonEnabled = true
    }

    fun onCancel() {
        router.popBackStack()
    }

    fun submit() {
        isSubmitButtonLoading = true
        // Ids are sent shifted down by one: questionId 1 with answerId 3 goes out as question 0,
        // answer 2.
        afterRideSurveyServiceDataSource.submit(
            SubmitRequest(
                rentalId = rentalSummaryInfo.id,
                question = selectedAnswer!!.questionId - 1,
                answer = selectedAnswer!!.answerId - 1,
            )
        )
            .applySchedulers()
            .subscribe(
                {
                    // Success and failure both pop the screen; a failure is only logged.
                    router.popBackStack()
                },
                { e ->
                    Timber.d(e)
                    router.popBackStack()
                }
            )
            .disposeOnDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Saving the index shown now makes the next instance show the following one, for example 0
        // now, then 1.
        surveyDataSource.saveLastQuestionIndex(getCurrentQuestionIndex())
    }
}
