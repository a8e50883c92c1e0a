/*
 * Reacts to app lifecycle events: each start runs a filter refresh on the io scheduler and passes
 * the foreground relay to AnalyticsHelper.emit, while the create and stop handlers do nothing.
 */
package com.aldenor.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.app.usecase.VehicleFilterUseCase
import com.aldenor.ui.util.AnalyticsHelper
import io.reactivex.schedulers.Schedulers

class ApplicationLifecycleObserver(
    private val vehicleFilterUseCase: VehicleFilterUseCase,
) : LifecycleObserver {
    // Emits each time the application moves to the foreground.
    val foregroundRelay: PublishRelay<Unit> = PublishRelay.create<Unit>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // subscribeOn moves the refresh onto the io scheduler, so this start callback returns
        // without waiting for the refresh to finish.
        vehicleFilterUseCase.refreshFilters()
            .subscribeOn(Schedulers.io())
            .subscribe()

        AnalyticsHelper.emit(foregroundRelay)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
    }
}
