package com.aldenor.app.ui.map

import com.aldenor.app.model.Location
import com.aldenor.app.model.MapInteractionEvent
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import location2.LocationDataSource

/**
 * The map's "locate me" button: moves the camera to the rider. During a ride the camera follows
 * the rider until they pan the map; the button starts following again.
 */
class LocateMeViewModel(private val locationDataSource: LocationDataSource) : BaseViewModel() {

    private var isGallaRo = false
    private var following = false

    private val animateCamera = PublishRelay.create<Location>()

    val input = Input()

    val output = Output()

    inner class Input {
        val userGallaRo: Consumer<Boolean> = Consumer {
            isGallaRo = it
            following = it
        }

        val mapInteractionEvent: Consumer<MapInteractionEvent> = Consumer {
            if (it == MapInteractionEvent.UserPanOnMap) following = false
        }
    }

    inner class Output {
        /** Where the camera is to move. */
        val animateCamera: Observable<Location> = this@LocateMeViewModel.animateCamera
    }

    override fun onViewResumed() {
        super.onViewResumed()
        disposeOnPause(
            locationDataSource.observeLocation()
                .filter { following }
                .subscribe({ animateCamera.accept(Location(it.latitude, it.longitude)) }, ErrorConsumer)
        )
    }

    fun onLocateMeClicked() {
        following = isGallaRo
        disposeOnPause(
            locationDataSource.getCurrentLocation()
                .subscribe({ animateCamera.accept(Location(it.latitude, it.longitude)) }, ErrorConsumer)
        )
    }
}
