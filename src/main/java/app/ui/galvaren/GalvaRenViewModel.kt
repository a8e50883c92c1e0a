/*
 * Connects GalvaRenDialog to GalvaRenManager by formatting the speed text, reporting the before
 * and after switch values, and saving each toggle.
 */
package app.ui.galvaren

import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.subscribeAndForget
import app.ride.GalvaRenManager
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel

class GalvaRenViewModel(
    private val resourceProvider: ResourceProvider,
    private val galvaRenUseCase: GalvaRenManager,
    private val schedulerProvider: SchedulerProvider,
) : BaseViewModel() {

    fun updateGalvaRen(initialSwitchValue: Boolean, finalSwitchValue: Boolean) =
        galvaRenUseCase.trackGalvaRenChange(initialSwitchValue, finalSwitchValue)

    fun formatSpeedText(speedText: String) =
        resourceProvider.getStringWithArgs(ResourceIds.beginner_mode_limit_info, speedText)

    fun saveSwitchValue(switchOn: Boolean) {
        // setGalvaRen is called with false as its second argument. The result is observed on the
        // main thread, subscribed without handling its outcome, and the subscription is handed to
        // disposeOnPause.
        disposeOnPause(
            galvaRenUseCase.setGalvaRen(
                switchOn, false
            ).observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeAndForget()
        )
    }
}
