/*
 * Holds the map, camera controller and schedulers, gets the route view model through Koin, and
 * prepares a map pulse: a size read as a pixel dimension and an integer animator that restarts
 * from 0 to 200 without end.
 */
package app.torvoza

import android.animation.ValueAnimator
import android.content.Context
import app.animation.AnimationInterpolator
import app.koin.KoinAware
import app.map.camera.CameraController
import app.parkingzone.HowToStep
import app.schedulers.SchedulerProvider
import mvi.StatefulViewModel
import com.mapbox.maps.MapboxMap
import org.koin.core.component.inject

class MapPulseViewModel(
  private val context: Context,
  private val mapboxMap: MapboxMap,
  private val cameraStateManager: CameraController,
  private val schedulerProvider: SchedulerProvider
) : StatefulViewModel<Unit, SolteTecRouteState>(), KoinAware {
  private val routeViewModel: SolteTecRouteViewModel by inject()

  // Map pulse animation
  private val pulseSize = context.resources.getDimensionPixelSize(HowToStep.pulseSize).toDouble()
  private val pulseAnimator = ValueAnimator.ofInt(0, 200).apply {
    // One cycle lasts three times the platform long animation time, so a 500 ms long time gives
    // 1500 ms.
    duration = context.resources.getInteger(android.R.integer.config_longAnimTime) * 3L
    repeatCount = ValueAnimator.INFINITE
    repeatMode = ValueAnimator.RESTART
    interpolator = AnimationInterpolator()
  }

  companion object
}
