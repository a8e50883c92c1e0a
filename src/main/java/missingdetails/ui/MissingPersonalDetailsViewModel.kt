/*
 * Drives the missing-personal-details screen. onScreenLaunched starts two tasks that fill
 * MissingPersonalDetailsScreenState: one tracks header visibility from the vehicle selection
 * status flow, the other loads the header illustration with a fallback. View events carry Unit and
 * are ignored, and navigateForward is the only way the screen navigates.
 */
package missingdetails.ui

import destinations.NewFlowDestination
import app.navigation5.NavigationController
import app.onboarding.usecase.VehicleSelectionStatusUseCase
import com.aldenor.app.R as Res
import app.ui.snackbar.BaseUdfViewModel
import missing.details.MissingPersonalDetailsScreenState
import missingdetails.usecase.GetHeaderIllustrationResUseCase

internal class MissingPersonalDetailsViewModel(
    private val shouldShowScreenHeaderUseCase: VehicleSelectionStatusUseCase,
    private val getHeaderIllustrationResUseCase: GetHeaderIllustrationResUseCase,
    private val router: NavigationController,
) : BaseUdfViewModel<Unit, MissingPersonalDetailsScreenState>(MissingPersonalDetailsScreenState()) {

    private val tag = MissingPersonalDetailsViewModel::class.java.simpleName

    override val screenName: String = tag

    fun navigateForward() {
        router.navigateTo(NewFlowDestination(true))
    }

    override fun handleViewEvent(event: Unit) {
    }

    fun onScreenLaunched() {
        launchTask {
            // Each emitted value overwrites isHeaderVisible, so the header follows the flow for as
            // long as it keeps emitting.
            shouldShowScreenHeaderUseCase.execute().collect { shouldShowScreenHeader ->
                updateState { it.copy(isHeaderVisible = shouldShowScreenHeader) }
            }
        }

        launchTask {
            runCatching {
                // The toInt conversion sits inside runCatching too, so a failing conversion also
                // ends on the default drawable below.
                val illustrationRes = getHeaderIllustrationResUseCase().toInt()
                updateState { it.copy(headerIllustrationRes = illustrationRes) }
            }.onFailure {
                // Fall back to the default illustration when loading fails
                updateState { it.copy(headerIllustrationRes = Res.drawable.ic_missing_personal_details_illustration) }
            }
        }
    }
}
