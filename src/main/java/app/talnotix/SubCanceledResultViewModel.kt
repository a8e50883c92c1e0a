/*
 * Builds the canceled-subscription screen state from two values that the fragment passes in after
 * the view is created, then publishes that state when release runs. The expiration date becomes a
 * formatted end-date message, and the feedback flag turns the thanks section on or off. The wallet
 * button and the back press both call router.restoreState. The setters must run before release, or
 * the screen shows the defaults: no date message and no thanks.
 */
package app.talnotix

import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.ui.snackbar.BaseUdfViewModel
import org.joda.time.DateTime

/**
 * ViewModel for the subscription canceled result screen
 *
 * @property router The router handling navigation events.
 */
class SubCanceledResultViewModel(
    private val router: NavigationController,
    private val resourceProvider: ResourceProvider,
) :
    BaseUdfViewModel<ViewEvent, SubCanceledResultState>(
        SubCanceledResultState(),
    ) {
    private var expirationDate: DateTime? = null
    private var feedbackSubmitted: Boolean = false

    override val screenName: String = "SubCanceledResultViewModel"

    private fun formatExpirationDate(endDate: DateTime?): String? {
        // A null date gives null content, so the screen leaves the message out; otherwise the day,
        // short month name and year are placed into the end-date resource string.
        return endDate?.toLocalDate()?.toString("dd MMM YYYY")
            ?.let { formattedExpirationDate ->
                resourceProvider.getStringWithArgs(
                    resourceIdentifier = ResourceIds.subscriptionEndDateMessage,
                    formattedExpirationDate
                )
            }
    }

    fun navigateBack() {
        router.restoreState()
    }

    override fun handleViewEvent(event: ViewEvent) {
        // We dont handle any events here
    }

    fun setExpirationDate(date: DateTime?) {
        expirationDate = date
    }

    fun setFeedbackSubmitted(submitted: Boolean) {
        feedbackSubmitted = submitted
    }

    override fun release() {
        super.release()

        val uiState = SubCanceledResulUIState(
                content = formatExpirationDate(expirationDate),
                showFeedbackThanks = feedbackSubmitted,
                onWalletButtonClick = { navigateBack() },
            )

        updateState { it.copy(uiState = uiState) }
    }
}
