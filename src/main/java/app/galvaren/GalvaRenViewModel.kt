/*
 * Backs a toggle menu entry with a value held by the use case. Each time the view resumes, a
 * screen view is tracked and the current value is read into selected. Each change of the toggle
 * writes the new value back through the use case. Both subscriptions are disposed when the view
 * pauses.
 */
package app.galvaren

import app.galvaren.domain.GalvaRenUseCase
import app.galvaren.tracking.GalvaRenTracker
import app.menu.ToggleMenuEntry
import app.result.observeOnMain
import app.result.subscribeCompletable
import app.result.subscribeSingle
import designsystem.IconDrawables
import app.resources.ResourceIds
import app.schedulers.SchedulerProvider

class GalvaRenViewModel(
    private val galvaRenUseCase: GalvaRenUseCase,
    private val tracker: GalvaRenTracker,
    private val schedulerProvider: SchedulerProvider,
) : ToggleMenuEntry(
    titleId = ResourceIds.galvaRenTitle,
    descriptionId = ResourceIds.galvaRenToast,
    iconId = IconDrawables.galvaRen
) {
    override fun onSelectedChanged(selected: Boolean) {
        galvaRenUseCase.setGalvaRen(selected, true)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribeCompletable()
            .disposeOnPause()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        tracker.trackScreenViewed()
        // This read runs on every resume, so the toggle matches the stored value each time the
        // view returns.
        galvaRenUseCase.observeGalvaRen()
            .observeOnMain()
            .subscribeSingle { isGalvaRen -> selected = isGalvaRen }
            .disposeOnPause()
    }
}
