/*
 * Builds the results screen state from the stored task results and the prompt configuration, and
 * routes the screen's events. Start logs a failure or success view, loads the task results and, on
 * failure, swaps in failure texts, styling and link visibility. Close and the primary button
 * either open the summary flow or navigate up. The link buttons log a click and hand a Browser
 * route for a configured link to the router. Reset clears the stored results.
 */
package com.aldenor.dui.presentation.game.results

import android.net.Uri
import gameflow.SummaryFlowDestination
import game.result.GameAnalytics
import game.result.GameResultsState
import app.ui.snackbar.BaseUdfViewModel
import app.navigation5.NavigationController
import app.resources.ResourceIds
import routes.Browser
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextType as TextStyle
import ride.prompt.RideUseCase
import ride.prompt.TimeRangeConfig

class GameResultsViewModel(
    private val taskResultsUseCase: RideUseCase,
    private val promptConfigurationUseCase: TimeRangeConfig,
    private val router: NavigationController,
    private val analyticsTracker: GameAnalytics
) : BaseUdfViewModel<GameResultsEvent, GameResultsState>(
    GameResultsState()
) {

    override val screenName: String = "GameResultsViewModel"

    override fun start() {
        super.start()
        // Analytics fire before any state update, each call carrying whether the prompt config is
        // enabled.
        if (taskResultsUseCase.isFailed()) {
            analyticsTracker.trackFailedResultViewed(promptConfigurationUseCase.isEnabled())
        } else {
            analyticsTracker.trackSuccessResultViewed(promptConfigurationUseCase.isEnabled())
        }
        // Task results are set for both outcomes; a successful run keeps the rest of the default
        // state.
        updateState { it.copy(taskResults = taskResultsUseCase.getTaskResults()) }
        if (taskResultsUseCase.isFailed()) {
            // Each link button appears only when its value, dayName or timeZone, is non-empty,
            // because that same string is later parsed as the link's Uri.
            updateState {
                it.copy(
                    resultStringRes = ResourceIds.gameFailedResult,
                    descriptionStringRes = ResourceIds.gameFailedDescription,
                    nextButtonStringRes = titleRes,
                    resultTextType = TextStyle.TITLE_2_DESTRUCTIVE,
                    resultStyle = BadgeStyle.DARK,
                    isPrimaryButtonVisible = taskResultsUseCase.isFailed() &&
                        promptConfigurationUseCase.dayName.isNotEmpty(),
                    isSecondaryButtonVisible = taskResultsUseCase.isFailed() &&
                        promptConfigurationUseCase.timeZone.isNotEmpty()
                )
            }
        }
    }

    /**
     * Besides the base reset, clears the task results held by taskResultsUseCase.
     */
    override fun reset() {
        super.reset()
        taskResultsUseCase.clearResults()
    }

    override fun handleViewEvent(event: GameResultsEvent) {
        when (event) {
            GameResultsEvent.CloseClicked,
            GameResultsEvent.PrimaryClicked -> {
                // For example, a disabled prompt with a failed run goes to SummaryFlowDestination;
                // an enabled prompt or a passed run just navigates up.
                if (!promptConfigurationUseCase.isEnabled() && taskResultsUseCase.isFailed()) {
                    router.navigateTo(SummaryFlowDestination)
                } else {
                    router.navigateUp()
                }
            }

            GameResultsEvent.FirstLinkClicked -> {
                analyticsTracker.trackDuiGameClick(
                    promptConfigurationUseCase.isEnabled(),
                    promptConfigurationUseCase.dayName
                )
                // The dayName string is sent both as the analytics label and as the Uri wrapped in
                // a Browser route.
                Uri.parse(promptConfigurationUseCase.dayName)
                    .let(::Browser)
                    .let(router::addOnDestinationChangedListener)
            }

            GameResultsEvent.SecondLinkClicked -> {
                analyticsTracker.trackDuiGameClick(
                    promptConfigurationUseCase.isEnabled(),
                    promptConfigurationUseCase.timeZone
                )
                Uri.parse(promptConfigurationUseCase.timeZone)
                    .let(::Browser)
                    .let(router::addOnDestinationChangedListener)
            }
        }
    }

    /**
     * Lazy, so the next-button label is chosen on first use during a failed start and then kept
     * even if isEnabled later changes.
     */
    private val titleRes by lazy {
        if (promptConfigurationUseCase.isEnabled()) {
            ResourceIds.duiNextButton
        } else {
            ResourceIds.nextButton
        }
    }
}
