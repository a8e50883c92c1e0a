/*
 * Turns process start and stop callbacks into Rx streams for AppLifecycleObserver consumers, and
 * on every start also clears the vehicle type filter selection in the background. The relays hold
 * no state and never terminate, so subscribers see only the events that happen after they
 * subscribe.
 */
package com.aldenor.app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import applifecycle.AppLifecycleObserver
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.resources2.emitUnit
import app.filter.VehicleTypeFilterRepository

class ApplicationLifecycleObserverImpl(
    private val vehicleFilterUseCase: VehicleTypeFilterRepository,
) : AppLifecycleObserver,
    DefaultLifecycleObserver {
    private val onStartSubject: PublishRelay<Unit> = PublishRelay.create()
    private val onStopSubject: PublishRelay<Unit> = PublishRelay.create()
    override val onStartEvents: Observable<Unit> = onStartSubject
    override val onStopEvents: Observable<Unit> = onStopSubject

    override fun onStart(owner: LifecycleOwner) {
        // Fire-and-forget on the IO scheduler, so the clear may finish after the start event below
        // is emitted.
        vehicleFilterUseCase
            .clearSelection()
            .subscribeOn(Schedulers.io())
            .subscribe()

        onStartSubject.emitUnit()
    }

    override fun onStop(owner: LifecycleOwner) {
        onStopSubject.emitUnit()
    }
}
