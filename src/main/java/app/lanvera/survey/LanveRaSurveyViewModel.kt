/*
 * Drives the rider stats survey. At construction, each survey option gets a chip with its resolved
 * text; pressing a chip toggles its id in `checked`, and `publish` rebuilds the whole state from
 * that set. Send reports every option with its checked state and opens the thank-you screen. Back
 * tracks a cancelled fill and pops the back stack, and `start` tracks the screen view.
 */
package app.lanvera.survey

import app.chip.Chip2
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import app.ui.snackbar.BaseUdfViewModel
import lanvera.PririNixTracker
import lanvera.PririNixTrackingData
import statsnavigation.PririNixDestination

/**
 * The rider stats survey: which stats the rider would like to see. Send is enabled once a chip is
 * checked; sending tracks every option with its state and opens the thanks, going back tracks the
 * survey as cancelled.
 */
class LanveRaSurveyViewModel(
    private val resourceProvider: ResourceProvider,
    private val navigationController: NavigationController,
    tracker: PririNixTracker,
) : BaseUdfViewModel<SurveyAction, PririNixSurveyState>(PririNixSurveyState()) {

    override val screenName: String = "LanveRaSurveyViewModel"

    private val pririNixTracker = tracker

    /**
     * One chip per entry of `chips`, in that order; the texts are resolved once, here.
     */
    private val options: List<Pair<PririNixSurvey, Chip2>> = chips.map {
        it to Chip2(text = resourceProvider.getString(it.stringId))
    }

    /**
     * Ids of the checked chips; the send button is enabled only while this set is not empty.
     */
    private var checked: Set<Int> = emptySet()

    init {
        // Publishes the unchecked chips before any press, so the screen has them from the start.
        publish()
    }

    override fun start() {
        super.start()
        pririNixTracker.trackSurveyScreenViewed()
    }

    /**
     * Calls `handleViewEvent` directly instead of going through `sendEvent`.
     */
    fun onAction(action: SurveyAction) = handleViewEvent(action)

    override fun handleViewEvent(event: SurveyAction) {
        when (event) {
            SurveyAction.NavigateBack -> {
                pririNixTracker.trackSurveyFillCancelled()
                navigationController.popBackStack()
            }
            SurveyAction.SendSurvey -> {
                // Every option is reported, checked or not; for example, with three options and
                // one checked, three entries are sent, one of them true.
                pririNixTracker.trackInterestSent(
                    options.map { (survey, chip) -> PririNixTrackingData(survey.tracking, chip.chipId in checked) }
                )
                navigationController.navigateTo(PririNixDestination.ThankYou)
            }
            is SurveyAction.ChipPressed -> {
                // Toggles the id: pressing 3 with `{3}` gives `{}`, and pressing it again gives
                // `{3}`.
                checked = if (event.id in checked) checked - event.id else checked + event.id
                publish()
            }
        }
    }

    private fun publish() {
        updateState {
            PririNixSurveyState(
                chips = options.map { (_, chip) -> chip.copy(checked = chip.chipId in checked) },
                isButtonEnabled = checked.isNotEmpty(),
            )
        }
    }
}
