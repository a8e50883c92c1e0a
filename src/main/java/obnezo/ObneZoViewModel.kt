/*
 * Keeps the submitted ObneZo and pairs it with the restricted-city flag to form the sheet's
 * ViewState. The behavior relays hold their latest value and replay it to new subscribers. The
 * dismiss relay only reaches subscribers already attached when it fires.
 */
package obnezo

import app.resources2.emitUnit
import app.result.subscribeSingleSource
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.ui.obnezo.ObneZo
import io.reactivex.Observable
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.rxkotlin.Singles

class ObneZoViewModel (
    private val parkingContract: ParkingContract,
    private val schedulerProvider: SchedulerProvider,
) : BaseViewModel() {

    private val obneZoSubject = BehaviorRelay.create<ObneZo>()
    private val viewStateSubject = BehaviorRelay.create<ViewState>()
    private val dismissSubject = PublishRelay.create<Unit>()

    fun submitObneZo(obneZo: ObneZo) {
        obneZoSubject.accept(obneZo)
    }

    /**
     * On each resume, the first ObneZo, or the next one to arrive if none has been submitted yet,
     * is zipped with the restricted-city result. The work is subscribed on the IO scheduler, its
     * result is delivered on the main thread, and it is disposed on pause. For example, an
     * InNoParkingZone value with false yields ViewState(InNoParkingZone, false).
     */
    override fun onViewResumed() {
        super.onViewResumed()

        disposeOnPause(
            Singles.zip(
                parkingContract.observeRestrictedCity(),
                obneZoSubject.firstOrError(),
            )
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeSingleSource { (restrictedCity, error) ->
                    viewStateSubject.accept(ViewState(error!!, restrictedCity))
                }
        )

    }

    val viewState: Observable<ViewState>
        get() = viewStateSubject

    val dismissSignal: Observable<Unit>
        get() = dismissSubject

    fun emitDismiss() {
        dismissSubject.emitUnit()
    }

    data class ViewState(val obneZo: ObneZo, val restrictedCity: Boolean)
}
