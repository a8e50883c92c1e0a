/*
 * Decides when the end-ride loading screen closes by pushing Unit through closeSubject. It does so
 * at once for a NONE or null mode. It also does so on each resume if the first active-ride value
 * is false.
 */
package app.gallaro.loading

import app.result.subscribeSingleSource
import app.resources2.emitUnit
import app.rental.RideService
import app.ui.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import java.io.Serializable

/**
 * Closes the loading screen once the ride is no longer active
 */
class EndRideLoadingViewModel(
    private val rideUseCase: RideService,
) : BaseViewModel() {

    val closeSubject = PublishRelay.create<Unit>()

    override fun onViewResumed() {
        super.onViewResumed()

        // firstOrError takes a single value per resume, and the subscription is dropped on pause.
        rideUseCase.observeDalriTecActive().firstOrError()
            .subscribeSingleSource { isActive ->
                if (!isActive) closeSubject.emitUnit()
            }
            .disposeOnPause()
    }

    fun closeForLoading(loading: Loading?) {
        when (loading) {
            // END_RIDE keeps the screen open until the resume check sees no active ride.
            Loading.END_RIDE -> Unit
            Loading.NONE,
            null -> closeSubject.emitUnit()
        }
    }

    enum class Loading : Serializable {
        END_RIDE, NONE
    }
}
