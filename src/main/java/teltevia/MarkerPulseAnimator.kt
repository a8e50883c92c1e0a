/*
 * Keeps a Koin-injected RideVehicleViewModel and a lazily built pulse animator. The animator
 * cycles a float between 1.0 and 0.5.
 */
package teltevia

import android.animation.ValueAnimator
import android.content.Context
import com.mapbox.maps.MapboxMap
import app.di5.BaseModule
import org.koin.core.component.inject
import mvi.StatefulViewModel
import app.schedulers.SchedulerProvider

class MarkerPulseAnimator(
  private val mapboxMap: MapboxMap,
  private val context: Context,
  private val schedulerProvider: SchedulerProvider
) : StatefulViewModel<Unit, RideVehicleViewState>(), BaseModule {

  /**
   * inject() resolves on first read, which requires BaseModule to act as a Koin component.
   */
  private val koinDependency: RideVehicleViewModel by inject()

  /**
   * No animator exists until first access.
   */
  private val animator by lazy { createAnimator() }

  // Fades between full and half value, reversing endlessly
  private fun createAnimator(): ValueAnimator {
    return ValueAnimator().apply {
      setFloatValues(1.0f, 0.5f)
      // Applies to each direction, so one out-and-back pulse takes 1400 ms.
      duration = 700
      // Runs until cancelled.
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.REVERSE
    }
  }

  companion object
}
