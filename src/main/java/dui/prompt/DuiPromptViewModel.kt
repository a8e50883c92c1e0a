/*
 * Drives the prompt. On start it reads whether the prompt configuration is enabled, stores that as
 * the dispensable flag and logs that the prompt was shown. After that it turns view events into
 * analytics calls and navigation. Each dismiss queries the configuration again instead of reading
 * the stored state.
 */
package dui.prompt

import app.navigation5.NavigationController
import app.ui.snackbar.BaseUdfViewModel
import navigation.TakeTestDestination
import ride.prompt.TimeRangeConfig

class DuiPromptViewModel(
    private val promptConfigurationUseCase: TimeRangeConfig,
    private val router: NavigationController,
    private val analyticsTracker: DuiPromptAnalytics,
): BaseUdfViewModel<DuiPromptEvent, DuiPromptState>(DuiPromptState()) {
    override val screenName = "DuiPromptViewModel"

    override fun start() {
        super.start()
        // The update sets isDispensable; the first render uses the default false until then.
        updateState {
            it.copy(
                isDispensable = promptConfigurationUseCase.isEnabled()
            )
        }
        analyticsTracker.trackPromptShown(promptConfigurationUseCase.isEnabled())
    }

    override fun handleViewEvent(event: DuiPromptEvent) {
        when(event) {
            DuiPromptEvent.DismissEvent -> {
                // When the configuration is disabled, a dismiss does nothing, including one from a
                // back press, which leaves take test as the only handled action.
                if (promptConfigurationUseCase.isEnabled()) {
                    analyticsTracker.trackDismissed()
                    router.navigateUp()
                }
            }
            DuiPromptEvent.TakeTestEvent -> {
                analyticsTracker.trackTakeTestClicked()
                router.navigateTo(TakeTestDestination, true)
            }
        }
    }

}
