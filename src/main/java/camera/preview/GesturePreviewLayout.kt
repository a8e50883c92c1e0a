/*
 * Turns single taps on a frame layout into focus requests. Every touch event goes to a gesture
 * detector built at construction. When the detector sees a tap-up, it sends the tap point and the
 * layout's current width and height to the listener set most recently.
 */
package camera.preview

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import camera.focus2.FocalRequest
import camera.focus2.PointF
import io.fotoapparat.parameter.Resolution as PreviewResolution

/**
 * ViewGroup that detects touch event.
 */
class GesturePreviewLayout(context: Context) : FrameLayout(context), FocalPointAware {
  private lateinit var gestureDetector: GestureDetector

  private var focalPointListener: ((FocalRequest) -> Unit)? = null

  init {
    gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
      override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Coordinates are local to this layout. With no listener set, the tap is dropped but still
        // reported as handled.
        focalPointListener?.invoke(FocalRequest(PointF(e.x, e.y), PreviewResolution(width, height)))
        return true
      }
    })
  }

  override fun setFocalPointListener(listener: (FocalRequest) -> Unit) {
    focalPointListener = listener
  }

  /**
   * Returning true on every event consumes ACTION_DOWN, which Android requires before it delivers
   * the rest of the gesture to this layout.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    gestureDetector.onTouchEvent(event)
    return true
  }
}
